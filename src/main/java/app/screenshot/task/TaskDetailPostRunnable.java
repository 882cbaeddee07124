/*
 * A main-thread step that passes the bean held by its TaskDetailRunnable, together with the bundle
 * built for it, to the details activity's onTaskResult.
 */
package app.screenshot.task;

import android.os.Bundle;

public class TaskDetailPostRunnable implements Runnable {
    public final TaskDetailRunnable detailRunnable;
    public final Bundle bundle;

    public TaskDetailPostRunnable(TaskDetailRunnable detailRunnable, Bundle bundle) {
        this.detailRunnable = detailRunnable;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // Exceptions from onTaskResult are swallowed and never reach the main looper.
        try {
            detailRunnable.presenter.activity.onTaskResult(detailRunnable.bean, bundle);
        } catch (Exception ignored) {
        }
    }
}
