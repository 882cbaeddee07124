/*
 * Binds one step goal to a list row. The row's four state views follow the item's status, the text
 * views show the reward and the step count, and the ready view shakes while the reward can be
 * claimed. Taps on any state view go to the adapter's item-child click listener.
 */
package com.dravanor.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravanor.http.bean.StepInfoItem;
import com.dravanor.main.R;
import com.dravanor.widget.common.UIUtils;

import java.util.List;

public class StepListAdapter extends BaseQuickAdapter<StepInfoItem, BaseViewHolder> {
    public StepListAdapter(int layoutResId, List<StepInfoItem> data) {
        super(layoutResId, data);
    }

    /**
     * 按状态显示对应的条目：1 可领取，2 已领取，0 和 3 为不可领取
     */
    @Override
    protected void convert(BaseViewHolder helper, StepInfoItem item) {
        // setGone shows a view when its flag is true and hides it otherwise. So exactly one state
        // view is shown for statuses 0 to 3, and none for any other status.
        helper.setGone(R.id.c_black, item.status == 0);
        helper.setGone(R.id.c_ready, item.status == 1);
        helper.setGone(R.id.c_dui, item.status == 2);
        helper.setGone(R.id.c_disable, item.status == 3);

        // A coupon goal shows its coupons, as the step dialog's list does.
        helper.setText(R.id.tv_gold, (item.gold > 0 ? item.gold : item.coupon) + "");
        // The step count is turned into text by concatenation, the same way as the reward above.
        helper.setText(R.id.tv_step_count, item.step + "");
        // All four views are registered, so the click listener hears taps in every status and must
        // check the item's status itself.
        helper.addOnClickListener(R.id.c_ready, R.id.c_disable, R.id.c_black, R.id.c_dui);

        // Only a claimable row starts the shake, on the ready view that status 1 shows.
        if (item.status == 1) {
            UIUtils.startShakeByPropertyAnim(helper.getView(R.id.c_ready), 1f, 1f, 10f, 1200, 1300, true);
        }
    }
}
