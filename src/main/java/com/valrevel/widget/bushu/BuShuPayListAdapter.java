/*
 * Binds one pay option row on top of the base PayAdapter binding. It colors the row by selection
 * state and shows the amount with a trailing ".0" removed. It picks one limit tag label and
 * matching icon from the item's state checks, and a control item's label replaces that choice.
 * setVisibleTags turns a tag code from 1 to 5 into which icons and tag text are shown.
 */
package com.valrevel.widget.bushu;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevel.http.bean.PayItem;
import com.valrevel.main.R;
import com.valrevel.widget.PayAdapter;

import java.util.List;

public class BuShuPayListAdapter extends PayAdapter {
    public BuShuPayListAdapter(int content, List<PayItem> data) {
        super(content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayItem item) {
        // The base binding runs first, so every color, text and visibility set below replaces
        // whatever it set for the same views.
        super.convert(helper, item);
        TextView tv_tag_info = helper.getView(R.id.tv_tag_info);
        // In BaseViewHolder, setGone(id, true) makes the view VISIBLE and false makes it GONE.
        // Selected rows therefore show the selected icon and hide the normal one, and unselected
        // rows do the reverse.
        if (item.selected) {
            helper.setTextColor(R.id.tv_cash, 0xFFF06031);
            helper.setTextColor(R.id.tv_cash_desc, 0xFFF06031);
            helper.setTextColor(R.id.tv_gold, 0xFFF06031);

            helper.setGone(R.id.tv_jinbi_selected, true);
            helper.setGone(R.id.tv_jinbi_normal, false);
            tv_tag_info.setTextColor(0xFF656565);
        } else {
            helper.setTextColor(R.id.tv_gold, 0xFF323232);
            helper.setTextColor(R.id.tv_cash, 0xFF323232);
            helper.setTextColor(R.id.tv_cash_desc, 0xFF323232);

            helper.setGone(R.id.tv_jinbi_selected, false);
            helper.setGone(R.id.tv_jinbi_normal, true);
            tv_tag_info.setTextColor(0xFF656565);
        }

        // Drops a whole-number suffix from the amount's string form: 5.0 becomes "5.0" and then
        // "5", while 1.5 stays "1.5".
        String cash_info = item.amount + "";
        if (cash_info.endsWith(".0")) {
            cash_info = cash_info.replace(".0", "");
        }

        helper.setText(R.id.tv_cash, cash_info);
        helper.setText(R.id.tv_gold, "-" + item.gold);

        // The checks run in order and only the first true branch applies, so a history-max item
        // never shows the today-max label even if both hold.
        if (item.isHistoryMax()) {
            // The grey only goes on unselected rows, so a selected exhausted item keeps its orange
            // text.
            if(!item.selected){
                helper.setTextColor(R.id.tv_cash, 0xFF9b9b99);
                helper.setTextColor(R.id.tv_gold, 0xFF9b9b99);
                helper.setTextColor(R.id.tv_cash_desc, 0xFF9b9b99);
            }

            helper.setText(R.id.tv_tag_info, Html.fromHtml("剩余<font color='#323232'> 0 </font>次"));

            setVisibleTags(helper, 4);

        } else if (item.isTodayMax()) {
            helper.setText(R.id.tv_tag_info, "明日再提");
            setVisibleTags(helper, 3);

        } else if (item.notLimit()) {
            helper.setText(R.id.tv_tag_info, "不限次");
            setVisibleTags(helper, 1);

        } else if (item.isTodayOk()) {
            // Items below the count threshold show today's remaining count with tag 5. Others get
            // the same label and icon as an unlimited item.
            if (item.isLessThenTen()) {
                String tag_text = "今日剩<font color='#FFFFFF'> "+item.today+" </font>次";
                helper.setText(R.id.tv_tag_info, Html.fromHtml(tag_text));
                setVisibleTags(helper, 5);
            } else {
                setVisibleTags(helper, 1);
                helper.setText(R.id.tv_tag_info, "不限次");
            }
        } else if (item.limit()) {
            String tag_text = "剩余<font color='#FFFFFF'> "+item.today+" </font>次";
            helper.setText(R.id.tv_tag_info, Html.fromHtml(tag_text));
            setVisibleTags(helper, 4);
        }

        // This runs after the chain, so a control item always ends with this label and tag 2,
        // whichever branch ran above.
        if(item.isControllItem){
            helper.setText(R.id.tv_tag_info, "无门槛");
            setVisibleTags(helper, 2);
        }

        // This white color is set last, so it replaces the grey set in both selection branches.
        helper.setTextColor(R.id.tv_tag_info, 0xFFFFFFFF);
    }

    /**
     * Each icon is visible only for its own code (1 to 4, and 5 for the today-remaining icon). The
     * tag text and its container are visible only for codes 4 and 5.
     */
    private void setVisibleTags(BaseViewHolder helper, int tag) {
        //不限次
        helper.setGone(R.id.iv_buxianci, tag == 1);
        //无门槛
        helper.setGone(R.id.iv_wumenkan, tag == 2);
        //明日再提
        helper.setGone(R.id.iv_mingri, tag == 3);
        //剩余次数
        helper.setGone(R.id.iv_shengyu, tag == 4);

        helper.setGone(R.id.tv_tag_info, tag == 4 || tag == 5);
        helper.setGone(R.id.tv_tag_info_container, tag == 4 || tag == 5);

        //今日剩余次数
        helper.setGone(R.id.iv_jiri_shengyu, tag == 5);

        helper.setGone(R.id.tv_tag_info, tag == 4 || tag == 5);
        helper.setGone(R.id.tv_tag_info_container, tag == 4 || tag == 5);
    }

}
