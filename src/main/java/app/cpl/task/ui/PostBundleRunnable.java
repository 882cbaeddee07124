package app.cpl.task.ui;

import android.os.Bundle;

import app.core.ApiClient;
import app.core.AppRuntime;

public class PostBundleRunnable implements Runnable {
    public final String value;
    public final String key;
    public final int index;

    public final FeedbackController outer;

    public PostBundleRunnable(FeedbackController outer, String key, int index, String value) {
        this.outer = outer;
        this.key = key;
        this.index = index;
        this.value = value;
    }

    @Override
    public void run() {
        // The bundle is built inside this runnable; only the finished bundle is posted to the main
        // handler for CplResultRunnable.
        Bundle bundle = outer.helper.uploadFeedback(outer.activity.getUploadedMap(), key, index, value);
        ApiClient apiClient = ApiClient.instance;
        AppRuntime appRuntime = (AppRuntime) apiClient;
        appRuntime.getMainHandler().post(new CplResultRunnable(this, bundle));
    }
}
