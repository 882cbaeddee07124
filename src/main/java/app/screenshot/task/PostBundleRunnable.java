/*
 * Calls the data model's abandonTask with the given key, then posts the returned bundle to the
 * main handler inside a TaskResponseRunnable.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.AppRuntime;
import app.core.ApiClient;

public class PostBundleRunnable implements Runnable {
    public final ScreenshotTaskDetailsPresenter presenter;
    public final String key;
    /**
     * Kept for TaskResponseRunnable, which receives this runnable together with the bundle.
     */
    public final boolean flag;

    public PostBundleRunnable(ScreenshotTaskDetailsPresenter presenter, String key, boolean flag) {
        this.presenter = presenter;
        this.key = key;
        this.flag = flag;
    }

    @Override
    public void run() {
        final Bundle bundle = presenter.dataModel.abandonTask(key);
        // the result is handled on the main thread
        ((AppRuntime) ApiClient.instance)
                .getMainHandler().post(new TaskResponseRunnable(this, bundle));
    }
}
