/*
 * Handles the abandon result on the main thread for the owning PostBundleRunnable: it hides the
 * loading indicator, then on success closes or reloads the screen, and otherwise shows the
 * message.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.ApiClient;

public class TaskResponseRunnable implements Runnable {
    public final PostBundleRunnable owner;
    public final Bundle bundle;

    public TaskResponseRunnable(PostBundleRunnable owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // Loading is hidden first on every path, failure included.
        owner.presenter.activity.dismissLoading();
        if (bundle.getBoolean("ISSUCCESS")) {
            // the abandoned task: the screen closes (flag) or shows the task afresh
            if (owner.flag) owner.presenter.activity.finish();
            else owner.presenter.loadTaskDetail(owner.presenter.activity.getTaskIdExtra(), owner.presenter.activity.getReUpload());
        } else {
            // A bundle without ISSUCCESS reads false and lands here, showing its msg.
            ApiClient.showToast(bundle.getString("msg"));
        }
    }
}
