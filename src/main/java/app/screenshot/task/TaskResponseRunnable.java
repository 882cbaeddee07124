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
        // Loading is dismissed on both branches.
        owner.uploadManager.callback.dismissLoading();
        // A missing ISSUCCESS key reads as false and takes the toast branch.
        if (bundle.getBoolean("ISSUCCESS")) {
            owner.uploadManager.callback.showError(owner.text);
        } else {
            ApiClient.showToast(bundle.getString("msg"));
        }
    }
}
