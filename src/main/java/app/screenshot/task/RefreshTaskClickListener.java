package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * After a report, closes the report dialog and reloads the task through the presenter.
 */
public class RefreshTaskClickListener implements View.OnClickListener {
    public final ReportResultCallback feedbackHolder;

    public RefreshTaskClickListener(ReportResultCallback feedbackHolder) {
        this.feedbackHolder = feedbackHolder;
    }

    @Override
    public void onClick(View view) {
        feedbackHolder.listener.dialog.dismiss();
        ScreenshotTaskDetailsActivity activity = feedbackHolder.listener.activity;
        // False means the screen stays open once the request succeeds.
        activity.presenter.requestWithFlag(activity.getTaskId(), false);
    }
}
