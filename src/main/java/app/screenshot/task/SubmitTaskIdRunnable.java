/*
 * Reports the task id of the presenter's current task bean through ApiClient.reportTask with the
 * type string screenshot_task and a fixed code; the bean is read when run, not when built.
 */
package app.screenshot.task;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import app.core.ApiClient;

public class SubmitTaskIdRunnable implements Runnable {
    public final ScreenshotTaskDetailsActivity activity;

    public SubmitTaskIdRunnable(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenshotTaskBean bean = activity.presenter.dataModel.taskBean;
        ApiClient.reportTask(bean.task_id, "screenshot_task", "3");
    }
}
