/*
 * The second step of the home load chain, deciding from the config reply whether to continue or
 * fail.
 */
package sdk.home.guide;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * On the main thread with the config reply: goes on to the home data, or shows the error page
 * (a background refresh keeps the shown lists).
 */
public class ConfigReadyRunnable implements Runnable {
    public final ConfigFetchRunnable owner;
    public final HttpResponseBean bean;

    public ConfigReadyRunnable(ConfigFetchRunnable owner, HttpResponseBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Only success is checked here. The home-data step is started on the executor, off the
        // main thread.
        if (bean.success()) {
            ((AppRuntime) ApiClient.instance).getExecutor().execute(new RandomTaskLoadRunnable(owner.owner));
            return;
        }
        // A set refreshFlag means lists are already on screen, so the error page is skipped.
        if (!owner.refreshFlag) {
            owner.owner.activity.showNetError();
        }
        // A toast appears only for a retry that carries a server message.
        if (owner.retryFlag && bean.haveMsg()) {
            ApiClient.showToast(bean.getMsg());
        }
    }
}
