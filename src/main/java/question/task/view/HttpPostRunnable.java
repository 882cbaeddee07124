/*
 * Loads the task detail for the activity's task id on whatever thread runs it, then posts a
 * ResponseRunnable carrying the result to the main handler so it is handled on the main thread.
 */
package question.task.view;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.AppRuntime;
import app.core.ApiClient;

public class HttpPostRunnable implements Runnable {

    public final SignTaskHost owner;

    public HttpPostRunnable(SignTaskHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HttpResponseBean detail = owner.taskDetailLoader.loadDetail(owner.activity.getTaskIdExtra());
        AppRuntime ruController = (AppRuntime) ApiClient.instance;
        ruController.getMainHandler().post(new ResponseRunnable(this, detail));
    }
}
