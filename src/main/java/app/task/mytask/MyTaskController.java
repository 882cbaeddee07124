/*
 * Starts a task-list refresh for the activity, first showing a loading state when asked. It then
 * runs FetchTaskRunnable on the runtime's executor, and the result returns to this activity
 * through FetchResultRunnable.
 */
package app.task.mytask;

import app.core.ApiClient;
import app.core.AppRuntime;

import com.obrevel.sdk.my_task.MyTaskActivity;

public class MyTaskController {

    public MyTaskActivity activity;
    public MyTaskLoader loader;


    public MyTaskController(MyTaskActivity activity) {
        this.activity = activity;
        loader = new MyTaskLoader();
    }

    public void refresh(boolean showProgress) {
        if (showProgress) {
            activity.showLoading();
        }
        AppRuntime runtime = (AppRuntime) ApiClient.instance;
        runtime.getExecutor().execute(new FetchTaskRunnable(this));
    }

}
