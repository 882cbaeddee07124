/*
 * Reports a failed load to the owner's callback with "fail:" put in front of the response message.
 * For example, the message "timeout" becomes "fail:timeout".
 */
package sdk.home.guide;

import com.obrevel.sdk.http.HttpResponseBean;

import app.util.StringUtils;

public class HttpFailRunnable implements Runnable {
    public final CpaLoadRunnable owner;
    public final HttpResponseBean bean;
    public HttpFailRunnable(CpaLoadRunnable owner, HttpResponseBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        owner.callback.onFail(StringUtils.toBuilder("fail:").append(bean.getMsg()).toString());
    }
}
