/*
 * Drives the screenshot task details screen. Each request method first puts the activity into a
 * loading or fetching state, then hands a runnable to the executor of ApiClient.instance, which
 * must be an AppRuntime. The runnables receive this presenter, so they reach both the activity and
 * dataModel, whose taskBean holds the loaded task. The remaining methods read or change that
 * taskBean on the calling thread.
 */
package app.screenshot.task;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.webview.MyWebview;
import ui.toast.StringUtil;
import app.core.AppRuntime;
import app.core.ApiClient;

/**
 * Starts the details screen's background requests; each shows a loading state first and then runs
 * on the shared executor.
 */
public class ScreenshotTaskDetailsPresenter {
    public ScreenshotTaskDetailsActivity activity;
    public ScreenshotTaskApi dataModel;

    public ScreenshotTaskDetailsPresenter(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
        this.dataModel = new ScreenshotTaskApi();
    }

    public void loadTaskDetail(String taskId, String reUpload) {
        // The loading state is shown before the task is queued, so the screen is already loading
        // when the runnable starts.
        activity.showLoadingState();
        ((AppRuntime) ApiClient.instance)
                .getExecutor().execute(new TaskDetailContext(this, taskId, reUpload));
    }

    public void openSurveyWebview() {
        // The survey opens only when a survey URL exists and the task is in progress.
        if (dataModel.taskBean != null && !StringUtil.isEmpty(dataModel.taskBean.surveyUrl) && dataModel.taskBean.isGoingStatus()) {
            // The survey url opens in MyWebview in "normaltype" mode, started from the activity's
            // context.
            activity.asContext().startActivity(MyWebview.createUrlIntent(activity.asContext(), dataModel.taskBean.surveyUrl, "normaltype"));
        }
    }

    public void requestWithCallback(String reason, OnResult resultCallback) {
        activity.showLoadingDialog();
        ((AppRuntime) ApiClient.instance)
                .getExecutor().execute(new TaskUploadController(this, reason, resultCallback));
    }

    public void requestWithFlag(String id, boolean finishOnSuccess) {
        activity.showLoadingDialog();
        ((AppRuntime) ApiClient.instance)
                .getExecutor().execute(new PostBundleRunnable(this, id, finishOnSuccess));
    }

    public void submitTaskBean(ScreenshotTaskBean taskBean) {
        activity.showFetchingDialog();
        ((AppRuntime) ApiClient.instance)
                .getExecutor().execute(new TaskDetailRunnable(this, taskBean));
    }

    /**
     * Marks the app as launched and redraws the task; does nothing without a loaded task.
     */
    public void uploadSampleReport() {
        if (dataModel.taskBean != null) {
            dataModel.taskBean.setHaveLaunchedApp(true);
            // The redraw uses the changed taskBean, so the progress view shows the launched state
            // at once.
            activity.updateProgress(dataModel.taskBean);
        }
    }

    /**
     * Only flags "1" and "2" mark the task as the user's; any other value leaves it unchanged.
     */
    public void setMineFlag(String mineFlag) {
        // Putting the literal first in equals keeps a null mineFlag from throwing; null simply
        // skips.
        if ("1".equals(mineFlag) || "2".equals(mineFlag)) {
            // Assumes taskBean is already loaded; there is no null check here.
            dataModel.taskBean.setMine(1);
        }

    }
}
