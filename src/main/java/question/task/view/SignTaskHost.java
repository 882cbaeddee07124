/*
 * Ties a detail activity to its own TaskDetailLoader. A refresh optionally shows the loading state
 * on the calling thread. It then hands an HttpPostRunnable for this host to the AppRuntime
 * executor.
 */
package question.task.view;

import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

import app.core.ApiClient;
import app.core.AppRuntime;

public class SignTaskHost {
    public QuestionTaskDetailActivity activity;
    public TaskDetailLoader taskDetailLoader;

    public SignTaskHost(QuestionTaskDetailActivity activity) {
        this.activity = activity;
        this.taskDetailLoader = new TaskDetailLoader();
    }

    public void refresh(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }

        ((AppRuntime) ApiClient.instance).getExecutor().execute(new HttpPostRunnable(this));
    }

    public void close() {
        activity.finish();
    }
}
