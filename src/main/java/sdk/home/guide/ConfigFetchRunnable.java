package sdk.home.guide;

import com.obrevel.sdk.application.Config;
import com.obrevel.sdk.http.HttpResponseBean;

import app.core.AppRuntime;
import app.core.ApiClient;

/**
 * Fetches the config on a worker thread and carries the refresh and retry flags along for the
 * result handler.
 */
public class ConfigFetchRunnable implements Runnable {

    public final boolean refreshFlag;
    public final boolean retryFlag;
    public final SdkHttpHost owner;

    public ConfigFetchRunnable(SdkHttpHost owner, boolean isRefresh, boolean isRetry) {
        this.owner = owner;
        this.refreshFlag = isRefresh;
        this.retryFlag = isRetry;
    }

    @Override
    public void run() {
        // Blocking request; the response, success or failure, is always posted to the main
        // handler.
        HttpResponseBean responseBean = owner.client.fetch(Config.class);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new ConfigReadyRunnable(this, responseBean));
    }
}
