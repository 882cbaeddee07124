/*
 * Binds each PayItem to the row layout the caller gives, filling the cash and gold texts;
 * ValreVelFragment supplies the adapters for its two lists.
 */
package com.valrevel.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevel.http.bean.PayItem;
import com.valrevel.main.R;

import java.util.List;

/**
 * One withdraw option per row: the cash amount and the coins it costs. Subclasses restyle the row.
 */
public class PayAdapter extends BaseQuickAdapter<PayItem, BaseViewHolder> {
    public PayAdapter(int layoutResId, List<PayItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayItem item) {
        // Appending "" turns the value into text, so a number is never taken for a string resource
        // id.
        helper.setText(R.id.tv_cash, item.amount + "");
        helper.setText(R.id.tv_gold, item.gold + "");
    }
}
