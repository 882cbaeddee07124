/*
 * Main-thread step after a claim request: it hides loading, then passes the response data to the
 * ReceiveTask's callback when the request succeeded and the activity still exists. Otherwise it
 * toasts the message and reports failure with a null message, and either way it reloads the page
 * quietly through refresh(false).
 */
package everyday188.ui;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import ui.toast.StringUtil;

public class ResultHandlerRunnable implements Runnable {
    public final HttpResponseBean response;
    public final ReceiveTask callbackHolder;

    public ResultHandlerRunnable(ReceiveTask callbackHolder, HttpResponseBean response) {
        this.callbackHolder = callbackHolder;
        this.response = response;
    }

    @Override
    public void run() {
        ApiClient.hideLoading();
        // A destroyed activity also takes the failure branch, so a successful response then shows
        // a toast and calls onFail.
        if (response.success() && !StringUtil.isActivityDestroyed(callbackHolder.owner.activity)) {
            // the timestamp is read but not stored
            System.currentTimeMillis();
            callbackHolder.callback.onSuccessObject(response.getDataBean());
        } else {
            ApiClient.showToast(response.getMsg());
            callbackHolder.callback.onFail(null);
        }
        callbackHolder.owner.refresh(false);
    }
}
