/*
 * Answers DownloadClickHandler's task action checks for one task bean. Depending on the bean and
 * the presenter's task, it shows a permission dialog, submits the bean through the presenter,
 * starts the download, or shows a toast saying the task cannot start.
 */
package app.screenshot.task;

import app.download.chunk.DownloadClickHandler;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class TaskStartCallback implements DownloadClickHandler.TaskActionListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final ScreenshotTaskBean bean;

    public TaskStartCallback(ScreenshotTaskDetailsActivity activity, ScreenshotTaskBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public boolean verifyLaunch() {
        if (bean.isOpenAPPOperation()) {
            if (bean.isGoingStatus()) {
                activity.showPermissionDialog2(bean);
            } else {
                activity.presenter.submitTaskBean(bean);
            }
        } else if (activity.presenter.dataModel.taskBean.isFromMine()) {
            if (activity.presenter.dataModel.taskBean.needRob()) {
                activity.presenter.submitTaskBean(bean);
            } else {
                ScreenshotTaskDetailsActivity.startDownload(activity);
            }
        } else {
            // Reached when the task is not an open-app operation and is not from mine; the toast
            // says the app was already installed through another platform.
            activity.showToast("您之前已通过其他平台安装此应用，无法开始任务");
        }
        return true;
    }

    @Override
    public boolean handleNeedRob() {
        // Returns true only when it submitted the bean; false leaves the case to the caller.
        if (bean.needRob()) {
            activity.presenter.submitTaskBean(bean);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleUninstalled() {
        // Always returns false.
        return false;
    }
}
