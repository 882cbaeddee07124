/*
 * Closes the feedback dialog reached through the callback's holder, then asks the presenter to
 * request the task again by the activity's task id extra, with the flag false.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class RefreshTaskClickListener implements View.OnClickListener {
    public final FeedbackResultCallback feedbackHolder;

    public RefreshTaskClickListener(FeedbackResultCallback feedbackHolder) {
        this.feedbackHolder = feedbackHolder;
    }

    @Override
    public void onClick(View view) {
        feedbackHolder.feedbackHolder.dialog.dismiss();
        ScreenshotTaskDetailsActivity activity = feedbackHolder.feedbackHolder.activity;
        activity.presenter.requestWithFlag(activity.getTaskIdExtra(), false);
    }
}
