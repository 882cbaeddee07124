/*
 * Handles the result of a feedback request raised through a ReportReasonClickListener, whose
 * activity, root view and three labels it updates on success. The failure, preparation and
 * completion callbacks are empty, so a failed request leaves the screen unchanged.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import org.json.JSONObject;

public class FeedbackResultCallback extends OnResultAdapter {
    public final ReportReasonClickListener feedbackHolder;

    public FeedbackResultCallback(ReportReasonClickListener feedbackHolder) {
        this.feedbackHolder = feedbackHolder;
    }

    @Override
    public void onSuccess(JSONObject result) {
        ScreenshotTaskDetailsActivity activity = feedbackHolder.activity;
        // Redraws the error area from the task bean the presenter's data model holds now.
        activity.updateErrorLayout(activity.presenter.dataModel.taskBean);
        feedbackHolder.rootView.setVisibility(View.VISIBLE);
        feedbackHolder.label1.setText("感谢您的反馈");
        feedbackHolder.label2.setText("继续任务");
        feedbackHolder.label3.setText("放弃任务");
        // Only the third label gets a new listener; the second keeps whatever listener it had.
        feedbackHolder.label3.setOnClickListener(
                new RefreshTaskClickListener(this)
        );
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onFinally() {
    }

    @Override
    public void onPrepare() {
    }
}
