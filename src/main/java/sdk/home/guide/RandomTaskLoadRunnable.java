/*
 * Fetches a random task response from the client's cache and posts it to the main handler, where
 * HomeDataRunnable applies it to the home screen.
 */
package sdk.home.guide;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import app.core.AppRuntime;

//加载首页数据，结果在主线程处理
public class RandomTaskLoadRunnable implements Runnable {

    public final SdkHttpHost client;

    public RandomTaskLoadRunnable(SdkHttpHost client) {
        super();
        this.client = client;
    }

    @Override
    public void run() {
        // The response is forwarded whether or not it succeeded, because HomeDataRunnable checks
        // success itself.
        HttpResponseBean bean = client.cache.getRandomTask();
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new HomeDataRunnable(this, bean));
    }
}
