package app.cpl.task.ui;

import app.core.ApiClient;
import app.core.AppRuntime;

public class PostStringRunnable implements Runnable {
    public final String key;

    public final TaskDetailsPresenter owner;

    public PostStringRunnable(TaskDetailsPresenter outer, String key) {
        this.owner = outer;
        this.key = key;
    }

    @Override
    public void run() {
        // loadTask is called inside run; its response string is posted to the main handler
        // for TaskDetailsRefresher.
        String response = owner.model.loadTask(key);
        ApiClient apiClient = ApiClient.instance;
        AppRuntime appRuntime = (AppRuntime) apiClient;
        appRuntime.getMainHandler().post(new TaskDetailsRefresher(this, response));
    }
}
