/*
 * Click handler that opens the feedback screen for the shown task, using the held details activity
 * as context and its task id extra.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class FeedbackClickListener implements View.OnClickListener {

    public final CPLTaskDetailsActivity activity;


    public FeedbackClickListener(CPLTaskDetailsActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        CplFeedbackActivity.start(activity, activity.getTaskIdExtra());
    }
}
