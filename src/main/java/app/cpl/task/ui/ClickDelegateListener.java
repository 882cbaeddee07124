/*
 * Click listener that turns any click on the view it is attached to into a click on the activity's
 * high reward button, so both views run the same button handler.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class ClickDelegateListener implements View.OnClickListener {
    public final CPLTaskDetailsActivity activity;

    //ClickDelegateListener构造器
    public ClickDelegateListener(CPLTaskDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件
     * @param v 视图类
     */
    @Override
    public void onClick(View v) {
        //转发为高额奖励按钮的点击
        activity.highRewardBtn.performClick();
    }
}
