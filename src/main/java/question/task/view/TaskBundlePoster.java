/*
 * Builds a Bundle for the owner's task id on whatever thread runs it. It then posts a
 * BundleDispatchRunnable carrying that bundle to the main handler.
 */
package question.task.view;

import android.os.Bundle;

import app.core.ApiClient;
import app.core.AppRuntime;

public class TaskBundlePoster implements Runnable {
    public final SignTaskView owner;

    public TaskBundlePoster(SignTaskView view) {
        owner = view;
    }

    @Override
    public void run() {
        Bundle bundle = ApiClient.createBundle(owner.getTaskItem().id);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new BundleDispatchRunnable(this, bundle));
    }
}
