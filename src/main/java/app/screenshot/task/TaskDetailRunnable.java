/*
 * Builds a Bundle from the bean's task id with ApiClient.createBundle, then posts a
 * TaskDetailPostRunnable to the main handler so that onTaskResult runs on the main thread. The
 * cast requires ApiClient.instance to be an AppRuntime.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.ApiClient;
import app.core.AppRuntime;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

public class TaskDetailRunnable implements Runnable {
    public final ScreenshotTaskDetailsPresenter presenter;
    public final ScreenshotTaskBean bean;

    public TaskDetailRunnable(ScreenshotTaskDetailsPresenter presenter, ScreenshotTaskBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void run() {
        Bundle response = ApiClient.createBundle(bean.task_id);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new TaskDetailPostRunnable(this, response));
    }
}
