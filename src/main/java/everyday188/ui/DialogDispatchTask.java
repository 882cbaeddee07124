/*
 * Main-thread handler for the exchange request result. It hides the loading indicator, then either
 * toasts the server message or refreshes the screen and opens a dialog chosen by the returned
 * DialogBean's type.
 */
package everyday188.ui;

import app.core.ApiClient;
import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.http.HttpResponseBean;
import ui.toast.StringUtil;

public class DialogDispatchTask implements Runnable {
    public final HttpResultRunnable owner;
    public final HttpResponseBean response;

    public DialogDispatchTask(HttpResultRunnable owner, HttpResponseBean response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        ApiClient.hideLoading();
        // A destroyed activity is handled like a failed response, so no dialog is attached to a
        // dead window and only the message is toasted.
        if (!response.success() || StringUtil.isActivityDestroyed(owner.controller.activity)) {
            ApiClient.showToast(response.getMsg());
            return;
        }
        owner.controller.refresh(false);
        DialogBean dialogBean = (DialogBean) response.getDataBean();
        // Types are checked in order, time-limited first, so a bean matching several opens only
        // the first match; a bean matching none closes the activity.
        if (dialogBean.isTimeLimitedRedPackage()) {
            owner.controller.activity.showLimitedDialog(dialogBean);
        } else if (dialogBean.isRedPackageRainType()) {
            owner.controller.activity.showRainDialog(dialogBean);
        } else if (dialogBean.isFortuneType()) {
            owner.controller.activity.showRedPackageDialog(dialogBean);
        } else {
            owner.controller.activity.finish();
        }
    }
}
