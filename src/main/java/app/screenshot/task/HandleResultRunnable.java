/*
 * Delivers an upload result on the caller's thread: loading is dismissed first, then the bundle's
 * ISSUCCESS flag picks the finished callback or an error showing the bundle's msg text.
 */
package app.screenshot.task;

import android.os.Bundle;

public class HandleResultRunnable implements Runnable {
    public final TaskRequestRunnable task;
    public final Bundle bundle;

    public HandleResultRunnable(TaskRequestRunnable task, Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        task.manager.callback.dismissLoading();
        if (bundle.getBoolean("ISSUCCESS")) {
            task.manager.callback.onUploadFinished();
        } else {
            task.manager.callback.showError(bundle.getString("msg"));
        }
    }
}
