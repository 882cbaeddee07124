/*
 * Runs the blocking task fetch off the main thread, then posts a FetchResultRunnable carrying the
 * response to the runtime's main handler, so all view updates happen there.
 */
package app.task.mytask;

import app.core.ApiClient;
import app.core.AppRuntime;

import com.obrevel.sdk.http.HttpResponseBean;

public class FetchTaskRunnable implements Runnable {

    public final MyTaskController controller;


    public FetchTaskRunnable(MyTaskController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        HttpResponseBean response = controller.loader.fetchMyTasks();

        AppRuntime runtime = (AppRuntime) ApiClient.instance;

        runtime.getMainHandler().post(new FetchResultRunnable(this, response));
    }
}
