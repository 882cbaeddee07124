/*
 * Binds each red-packet milestone row. It shows totoalDays over the day target, the prize text
 * from on_title and a progress bar from getCheckProgress. The button label shows either claimed or
 * how many days are still missing, via getNeedDays.
 */
package com.prireto.widget.checkin;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prireto.http.bean.CheckinItem;
import com.prireto.main.R;

import java.util.List;

public class CheckinHBAdapter extends BaseQuickAdapter<CheckinItem, BaseViewHolder> {
    public CheckinHBAdapter(List<CheckinItem> data) {
        super(R.layout.list_item_checkin_hb, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckinItem vo) {
        helper.setText(R.id.tv_sub_desc, "/" + vo.day + "天");
        helper.setText(R.id.tv_sub_desc_1, vo.totoalDays + "");
        String title = "连续签到" + vo.day + "天最高领";
        helper.setText(R.id.tv_title, title);
        helper.setText(R.id.tv_title_money, vo.on_title);
        ProgressBar pg = helper.getView(R.id.checkin_progress);
        pg.setProgress(vo.getCheckProgress());
        // Both states set the label, so recycled rows never keep the previous item's text.
        if (vo.is_checkin) {
            helper.setText(R.id.tv_btn_title, "已领取");
        }
        if (!vo.is_checkin) {
            helper.setText(R.id.tv_btn_title, "差" + vo.getNeedDays() + "天");
        }
    }
}
