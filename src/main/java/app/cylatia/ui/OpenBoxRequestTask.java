/*
 * Background step of a page load: fetchSignData blocks on the executor thread, and its response
 * goes to OpenBoxResultTask on the main handler so that views are touched only there.
 */
package app.cylatia.ui;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import app.core.AppRuntime;

public class OpenBoxRequestTask implements Runnable {
    public final CylaTiaPresenter presenter;

    public OpenBoxRequestTask(CylaTiaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public void run() {
        HttpResponseBean response = this.presenter.model.fetchSignData();
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new OpenBoxResultTask(this, response));
    }
}
