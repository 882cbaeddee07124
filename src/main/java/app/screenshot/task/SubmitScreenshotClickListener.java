/*
 * Starts submitting uploaded screenshots: it shows the uploader's loading state, then queues a
 * TaskRequestRunnable on the app runtime's executor with the activity's task id and sub-task id
 * plus the task, account, order and game values captured when the listener was built.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;
import app.core.AppRuntime;
import app.core.ApiClient;

public class SubmitScreenshotClickListener implements View.OnClickListener {
    public final UploadScreenshotActivity activity;
    public final String taskId;
    public final String gameAccount;
    public final String orderNumber;
    public final String gameId;

    public SubmitScreenshotClickListener(UploadScreenshotActivity activity, String taskId,
                                         String gameAccount, String orderNumber, String gameId) {
        this.activity = activity;
        this.taskId = taskId;
        this.gameAccount = gameAccount;
        this.orderNumber = orderNumber;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View view) {
        UploadManager uploader = activity.uploader;
        // Read at click time rather than in the constructor, so the request carries the activity's
        // current values.
        String activityTaskId = UploadScreenshotActivity.getTaskId(activity);
        int subTaskMainId = activity.subTaskMainId;
        uploader.callback.showLoading();
        ((AppRuntime) ApiClient.instance)
                .getExecutor().execute(new TaskRequestRunnable(uploader, activityTaskId, subTaskMainId,
                taskId, gameAccount, orderNumber, gameId));
    }
}
