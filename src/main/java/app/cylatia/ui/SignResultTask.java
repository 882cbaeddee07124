/*
 * Finishes a reward claim on the main thread. It hides the loading indicator, then on success
 * shows a dialog built from the response's title and subtitle; on failure it toasts the server
 * message.
 */
package app.cylatia.ui;

import com.obrevel.sdk.R;
import com.obrevel.sdk.daily_sign.CylaTiaModel;
import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import app.dialog.AdDialogFactory;

public class SignResultTask implements Runnable {
    public final SignRequestTask requestTask;
    public final HttpResponseBean response;

    public SignResultTask(SignRequestTask task, HttpResponseBean response) {
        this.requestTask = task;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        ApiClient.hideLoading();
        if (this.response.success()) {
            int public_pop_top_money_icon = R.mipmap.public_pop_top_money_icon;
            // The data bean is cast to CylaTiaModel.OpenBoxResult, so claimReward must return that
            // type on success; the RetryClickListener given here reloads the page when it fires.
            AdDialogFactory.createAdDialog(this.requestTask.presenter.activity, true, public_pop_top_money_icon, ((CylaTiaModel.OpenBoxResult)this.response.getDataBean()).title, "", ((CylaTiaModel.OpenBoxResult)this.response.getDataBean()).subtitle, null, true, false, null, "\u6211\u77e5\u9053\u4e86", new RetryClickListener(this), false, null, null);
            return;
        }
        ApiClient.showToast(this.response.getMsg());
    }
}
