/*
 * Dismisses the owner's fetching dialog, then passes the bundle to handleGrabResult. Any exception
 * is swallowed, so a dismiss failure also skips the result.
 */
package question.task.view;

import android.os.Bundle;

public class TaskBundleRunnable implements Runnable {
    public final Bundle bundle;
    public final RequestGrabTask fragment;

    public TaskBundleRunnable(RequestGrabTask grabTask, Bundle bundle) {
        this.fragment = grabTask;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            fragment.owner.dismissFetchingDialog();
            fragment.owner.handleGrabResult(bundle);
        } catch (Exception ex) {
        }
    }
}
