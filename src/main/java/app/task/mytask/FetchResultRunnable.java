/*
 * Delivers a finished task fetch back to the screen on the main thread. On success it binds the
 * model the loader stored during the fetch and shows content. Otherwise it shows the network error
 * state and toasts the server message when there is one.
 */
package app.task.mytask;

import app.core.ApiClient;

import com.obrevel.sdk.http.HttpResponseBean;

public class FetchResultRunnable implements Runnable {

    public final FetchTaskRunnable fetcher;
    public final HttpResponseBean response;


    public FetchResultRunnable(FetchTaskRunnable fetcher, HttpResponseBean response) {
        this.fetcher = fetcher;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.success()) {
            // Binds the loader's stored taskModel, not anything read from the response object.
            fetcher.controller.activity.bindData(fetcher.controller.loader.taskModel);
            fetcher.controller.activity.showContent();
        } else {
            fetcher.controller.activity.showNetError();
            if (response.haveMsg()) {
                ApiClient.showToast(response.getMsg());
            }
        }
    }

}
