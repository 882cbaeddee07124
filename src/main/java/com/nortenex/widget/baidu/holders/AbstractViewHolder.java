/*
 * Base binding for rows built from an ad item. Subclasses call initWidgetWithData through super
 * first; it fills imageList and smallImageList from adData.nrAd and sets the title. The subclasses
 * then pick their pictures from those lists.
 */
package com.nortenex.widget.baidu.holders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.xz.module.lkd.R;

import java.util.List;

/**
 * Base of the Baidu content list rows: binds the title (grey once clicked) and keeps the item's
 * picture lists for the subclasses.
 */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    protected String TAG = getClass().getSimpleName();
    protected final Context mCtx;
    protected final TextView titleView;
    /** Download progress of an app ad; no row layout has one, so it stays null. */
    protected ProgressBar mApdownloadTv;
    /**
     * The placeholder shows while Glide loads each picture.
     */
    protected final RequestOptions glideOptions = new RequestOptions().placeholder(R.drawable.lkd_news_chip);
    protected List<String> imageList;
    protected List<String> smallImageList;

    public AbstractViewHolder(View view) {
        super(view);
        mCtx = view.getContext();
        // titleView is null in layouts without tv_title, hence the null checks before use.
        titleView = view.findViewById(R.id.tv_title);
    }

    public void initWidgetWithData(AdData adData, int position) {
        imageList = adData.nrAd.getImageUrls();
        smallImageList = adData.nrAd.getSmallImageUrls();
        if (titleView != null) {
            titleView.setText(adData.nrAd.getTitle());
            // The colour is set on every bind, so a recycled row turns grey only for an item
            // already clicked.
            titleView.setTextColor(adData.clicked ? Color.GRAY : Color.BLACK);
        }
    }
}
