/*
 * Binds each step reward item to its row: it shows one status view, sets the reward icons, amount
 * texts and step count, registers child clicks, and starts a looping wobble on ready items.
 */
package com.dravanor.widget.iconbushu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravanor.http.bean.StepInfoItemV2;
import com.dravanor.main.R;
import com.dravanor.widget.common.UIUtils;

import java.util.List;

public class IconStepListAdapter extends BaseQuickAdapter<StepInfoItemV2, BaseViewHolder> {
    public IconStepListAdapter(int layoutResId, List<StepInfoItemV2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepInfoItemV2 item) {

        /**
         * 按状态显示对应的条目：1 可领取，2 已领取，0 和 3 为不可领取
         */

        helper.setGone(R.id.c_black, item.status == 0);
        // setGone shows a view only when its condition holds, so exactly one status view is
        // visible for statuses 0 to 3, and none for any other value.
        helper.setGone(R.id.c_ready, item.status == 1);
        helper.setGone(R.id.c_dui, item.status == 2);
        helper.setGone(R.id.c_disable, item.status == 3);


        helper.setGone(R.id.iv_jinbi_disable_black, item.reward.gold > 0);
        helper.setGone(R.id.iv_quan_disable_black, item.reward.coupon > 0);
        helper.setGone(R.id.iv_jinbi, item.reward.gold > 0);
        helper.setGone(R.id.iv_quan, item.reward.coupon > 0);
        helper.setGone(R.id.iv_jinbi_disable, item.reward.gold > 0);
        helper.setGone(R.id.iv_quan_disable, item.reward.coupon > 0);
        // The text shows gold when it is positive and coupon otherwise: gold 0 with coupon 5 gives
        // 5, and gold 10 with coupon 5 gives 10.
        int num = item.reward.gold > 0 ? item.reward.gold : item.reward.coupon;
        helper.setText(R.id.tv_black, num + "");
        helper.setText(R.id.tv_ready, num + "");
        helper.setText(R.id.tv_disable, num + "");
        helper.setText(R.id.tv_got, num + "");

        helper.setText(R.id.tv_step_count, item.step + "");
        helper.addOnClickListener(R.id.c_ready, R.id.c_disable, R.id.c_black, R.id.c_dui);

        if (item.status == 1) {
            // With scales of 1 the ready view only rotates ±10° in 1200 ms cycles, waiting 1300 ms
            // before each restart.
            UIUtils.startShakeByPropertyAnim(helper.getView(R.id.c_ready), 1f, 1f, 10f, 1200, 1300, true);
        }
    }
}
