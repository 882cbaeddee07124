package app.screenshot.task;

import android.os.Bundle;

import app.core.ApiClient;

/**
 * On the main thread with the abandon reply: the screen closes (flag) or reloads the task; a
 * failure shows the server's message.
 */
public class PostBundleResultRunnable implements Runnable {
    public final PostBundleRunnable owner;
    public final Bundle bundle;

    public PostBundleResultRunnable(PostBundleRunnable owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        owner.presenter.activity.dismissLoading();
        if (!bundle.getBoolean("ISSUCCESS")) {
            ApiClient.showToast(bundle.getString("msg"));
        } else if (owner.flag) {
            owner.presenter.activity.finish();
        } else {
            owner.presenter.submitReport(owner.presenter.activity.getTaskIdExtra(), owner.presenter.activity.getReUpload());
        }
    }
}
