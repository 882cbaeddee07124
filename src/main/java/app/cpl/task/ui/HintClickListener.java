/*
 * Click handler for a task step hint that shows a fixed toast saying the step reward is earned by
 * playing as required.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

import app.core.ApiClient;

public class HintClickListener implements View.OnClickListener {
    public HintClickListener(CPLTaskDetailsActivity.TaskViewHolder parent) {
    }

    @Override
    public void onClick(View v) {
        ApiClient.showToast("按要求试玩即可领取该步骤奖励~~ ");
    }
}
