/*
 * Binds one hot-search entry to a RecyclerView row: rank number, title, viewer count and icon,
 * with the top three ranks coloured and marked by a hot icon. A click goes first to the SDK item
 * and then to the listener given through setClickListener, and every bind reports an impression
 * for the row.
 */
package com.nortenex.widget.baidu.holders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bumptech.glide.Glide;
import com.xz.module.lkd.R;

public class HotNewsItemViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "HotNewsItemViewHolder";

    private final Context ctx;
    private final RelativeLayout rlRoot;
    private final TextView tvTitle;
    private final ImageView ivIcon;
    private final TextView tvRand;
    private IClickListener clickListener;
    private final TextView tvRandom;

    public HotNewsItemViewHolder(View view) {
        super(view);
        ctx = view.getContext();
        rlRoot = view.findViewById(R.id.rl_root);
        tvTitle = view.findViewById(R.id.tv_title);
        ivIcon = view.findViewById(R.id.iv_icon);
        tvRand = view.findViewById(R.id.tv_rank);
        tvRandom = view.findViewById(R.id.tv_hot_level);

    }

    /**
     * 源数据
     *
     * @param iBasicCPUData 广告
     * @param position      索引
     */
    public void initWidgetWithData(IBasicCPUData iBasicCPUData, int position) {
        // Scales the score by one million and rounds it to a long, so a score of 0.0123 shows as
        // "12300人在看".
        tvRandom.setText(Math.round(iBasicCPUData.getScore() * 1000000d) + "人在看");
        // Ranks are shown from one, so position 0 shows "1".
        tvRand.setText(String.valueOf(position + 1));
        tvTitle.setText(iBasicCPUData.getHotWord() + "  ");
        // Positions 0, 1 and 2 get red, dark orange and khaki with the hot icon. Any other
        // position gets gray, and its drawables are cleared so a recycled row does not keep the
        // icon.
        if (position == 0) {
            tvRand.setTextColor(Color.parseColor("#FF0000"));
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(ctx, R.drawable.lkd_ic_hot), null);
        } else if (position == 1) {
            tvRand.setTextColor(Color.parseColor("#FF8C00"));
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(ctx, R.drawable.lkd_ic_hot), null);
        } else if (position == 2) {
            tvRand.setTextColor(Color.parseColor("#F0E68C"));
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(ctx, R.drawable.lkd_ic_hot), null);
        } else {
            tvRand.setTextColor(Color.parseColor("#808080"));
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

        // Puts "https:" in front of the image value, so a value like "//host/a.png" becomes a full
        // https URL.
        Glide.with(ctx).load("https:" + iBasicCPUData.getImage()).into(ivIcon);
        // Replaced on each bind, so the handler always acts on the item bound last.
        itemView.setOnClickListener((v) -> {
            // With no listener set, a click does nothing, and the SDK click is not reported
            // either.
            if (null != clickListener) {
                iBasicCPUData.clickHotItem(v);
                clickListener.onClick(iBasicCPUData, v);
            }
        });
        // Runs on every bind, so binding a recycled row again reports a new impression.
        iBasicCPUData.onImpression(itemView);
    }

    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface IClickListener {
        void onClick(IBasicCPUData iBasicCPUData, View v);
    }
}
