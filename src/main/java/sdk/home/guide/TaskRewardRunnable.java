/*
 * The last step of the task detail request, run on the main thread.
 */
package sdk.home.guide;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;

/**
 * On the main thread with the task detail reply: ends the loading dialog and hands the task, or
 * the server's message, to the detail's callback.
 */
public class TaskRewardRunnable implements Runnable {
    public final TaskDetailRunnable owner;
    public final HttpResponseBean bean;

    public TaskRewardRunnable(TaskDetailRunnable owner, HttpResponseBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The loading dialog is hidden on both outcomes, before the callback runs.
        ApiClient.hideLoading();
        if (bean.success()) {
            // The data bean is passed as an Object; the callback casts it to the type it expects.
            owner.adapter.onSuccessObject(bean.getDataBean());
        } else {
            // The server's message goes to onFail as is.
            owner.adapter.onFail(bean.getMsg());
        }
    }
}
