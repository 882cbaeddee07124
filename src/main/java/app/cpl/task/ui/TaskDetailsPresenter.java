package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * Links the details activity with its model; the model is created here and owned by the presenter.
 */
public class TaskDetailsPresenter {
    public CPLTaskDetailsActivity activity;
    public TaskDetailLoader model;

    public TaskDetailsPresenter(CPLTaskDetailsActivity activity) {
        this.activity = activity;
        this.model = new TaskDetailLoader();
    }

    /**
     * Shows the loading state and loads the task in the background.
     *
     * @param taskId the task Id
     */
    public void submitFeedback(String taskId) {
        // The loading state is shown before the background load starts, so the loader's result
        // always replaces it.
        activity.showLoading();
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new PostStringRunnable(this, taskId));
    }

    public void onStatusChanged(String status) {
        // Statuses "1" and "2" both mark the task as the user's own; other values leave it
        // unchanged.
        if ("1".equals(status) || "2".equals(status)) {
            model.task.setMine(1);
        }
    }


}
