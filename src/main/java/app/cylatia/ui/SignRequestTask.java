/*
 * Background step of a reward claim: claimReward runs on the executor thread, and its response is
 * posted to the main handler as SignResultTask, which updates the UI.
 */
package app.cylatia.ui;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import app.core.AppRuntime;

public class SignRequestTask implements Runnable {
    public final CylaTiaPresenter presenter;

    public SignRequestTask(CylaTiaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public void run() {
        HttpResponseBean response = this.presenter.model.claimReward();
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new SignResultTask(this, response));
    }
}
