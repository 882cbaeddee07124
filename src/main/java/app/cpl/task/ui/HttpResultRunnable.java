/*
 * Applies an HTTP post response to the activity reached through the owning post runnable's
 * controller: on success it binds the helper's feedback bean and shows the success state,
 * otherwise the network error state.
 */
package app.cpl.task.ui;

import com.obrevel.sdk.http.HttpResponseBean;

public class HttpResultRunnable implements Runnable {
    public final HttpResponseBean response;

    public final HttpPostRunnable owner;

    public HttpResultRunnable(HttpPostRunnable outer, HttpResponseBean response) {
        this.owner = outer;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.success()) {
            owner.controller.activity.bindFeedback(owner.controller.helper.feedbackBean);
            owner.controller.activity.showSuccessState();
        } else {
            owner.controller.activity.showNetErrorState();
        }
    }
}
