/*
 * Background job that loads the task data through the controller's repository, then posts the
 * response in a DialogDispatchTask to the main handler so the UI step runs on the main thread.
 */
package everyday188.ui;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import app.core.AppRuntime;

public class HttpResultRunnable implements Runnable {
    public final Everyday188Controller controller;

    public HttpResultRunnable(Everyday188Controller controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        HttpResponseBean response = controller.repository.loadTasks();
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new DialogDispatchTask(this, response));
    }
}
