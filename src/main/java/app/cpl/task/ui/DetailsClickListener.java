/*
 * Click handler that sends every click to the held task details activity, which then shows its
 * reward guide.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class DetailsClickListener implements View.OnClickListener {
    public final CPLTaskDetailsActivity activity;

    public DetailsClickListener(CPLTaskDetailsActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.showRewardGuide();
    }
}
