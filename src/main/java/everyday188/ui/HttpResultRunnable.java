package everyday188.ui;

import com.obrevel.sdk.http.HttpResponseBean;

import sdk.core.app.runtime.ApiClient;
import sdk.core.app.runtime.AppRuntime;

public class HttpResultRunnable implements Runnable {
    public final Everyday188Controller controller;

    public HttpResultRunnable(Everyday188Controller controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        HttpResponseBean response = controller.repository.fetch();
        ((AppRuntime) ApiClient.runtime).mainHandler().post(new FetchResultRunnable(this, response));
    }
}
