/*
 * Loads a task's detail and hands the outcome string, "200" or null, to a TaskDetailUpdater posted
 * to the main handler. The detail field is sent as the reUpload value. The cast needs
 * ApiClient.instance to be an AppRuntime.
 */
package app.screenshot.task;

import app.core.ApiClient;
import app.core.AppRuntime;

public class TaskDetailContext implements Runnable {
    public final ScreenshotTaskDetailsPresenter presenter;
    public final String taskId;
    public final String detail;

    public TaskDetailContext(ScreenshotTaskDetailsPresenter presenter, String taskId, String detail) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.detail = detail;
    }

    @Override
    public void run() {
        // fetchTaskDetail blocks. TaskDetailUpdater receives its result on the main thread.
        String result = presenter.dataModel.fetchTaskDetail(taskId, detail);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new TaskDetailUpdater(this, result));
    }
}
