/*
 * Builds a Bundle for the owner's task id, then posts a TaskBundleRunnable carrying that Bundle
 * and this task to the runtime's main handler.
 */
package question.task.view;

import android.os.Bundle;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * 创建Bundle 调用接口 并 添加到主线程执行
 */

public class RequestGrabTask implements Runnable {
    public final QuestionTaskItemView owner;

    public RequestGrabTask(QuestionTaskItemView item) {
        this.owner = item;
    }

    @Override
    public void run() {
        // ApiClient.instance must be an AppRuntime, or the cast in the next step throws.
        Bundle bundle = ApiClient.createBundle(owner.getTaskItem().id);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new TaskBundleRunnable(this, bundle));
    }
}
