/*
 * Binds each day of the check-in strip to a list row. Overlays mark a claimed coupon, red-packet
 * or coin reward, and the title shows the day label or a claimed or today marker. The coupon and
 * coin counts come from reward_num.
 */
package com.prireto.widget.checkin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prireto.http.bean.CheckinItem;
import com.prireto.main.R;

import java.util.List;

public class CheckinAdapter extends BaseQuickAdapter<CheckinItem, BaseViewHolder> {
    public CheckinAdapter(List<CheckinItem> data) {
        super(R.layout.list_item_checkin, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckinItem vo) {
        helper.setVisible(R.id.iv_meng_ceng, vo.isCheckin() && (vo.isQuan() || vo.isHongbao()));
        helper.setVisible(R.id.iv_jinbi_meng_ceng, vo.isCheckin() && vo.isJinbi());
        helper.setText(R.id.tv_title, vo.title);
        // Title text and colour are set on every path, because recycled rows would otherwise keep
        // the previous item's claimed or today state.
        if (vo.isCheckin()) {
            helper.setText(R.id.tv_title, "已领");
            helper.setTextColor(R.id.tv_title, 0xff666666);
        } else {
            if (vo.isCurDay()) {
                helper.setText(R.id.tv_title, "今天");
            }
            helper.setTextColor(R.id.tv_title, 0xff323232);
        }

        helper.setVisible(R.id.r_zuigao_tips_area, vo.isHongbao());
        helper.setText(R.id.tv_zuigao_title, "最高" + vo.on_title);

        helper.setVisible(R.id.iv_hongbao, vo.isHongbao());
        helper.setVisible(R.id.iv_quan, vo.isQuan());
        helper.setVisible(R.id.tv_quan, vo.isQuan());
        // reward_num is unboxed here, so every item needs it set, and intValue drops any
        // fractional part.
        helper.setText(R.id.tv_quan, "" + vo.reward_num.intValue());

        helper.setVisible(R.id.r_jinbi_tips_area, vo.isJinbi());
        helper.setVisible(R.id.iv_jinbi, vo.isJinbi());
        helper.setText(R.id.tv_jinbi_zuigao_title, "" + vo.reward_num.intValue());
    }
}
