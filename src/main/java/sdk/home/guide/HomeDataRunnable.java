/*
 * Applies the home page response on the main thread. On failure it shows the network error state,
 * toasts the server message if there is one, and stops. On success it passes the model to the
 * activity's binding methods in order, marks the client as loaded, and only then shows the entries
 * and the success layout.
 */
package sdk.home.guide;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;

public class HomeDataRunnable implements Runnable {
    public final RandomTaskLoadRunnable owner;
    public final HttpResponseBean bean;
    public HomeDataRunnable(RandomTaskLoadRunnable owner, HttpResponseBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (!bean.success()) {
            owner.client.activity.showNetError();
            if (bean.haveMsg()) {
                ApiClient.showToast(bean.getMsg());
            }
            return;
        }
        // The cast assumes the response carries a SdkHomeModelBean. Any other data type throws
        // ClassCastException here.
        SdkHomeModelBean dataBean = (SdkHomeModelBean) bean.getDataBean();
        SDKHomeActivity.initCustomerService(owner.client.activity.headRightButton);
        owner.client.activity.autoOpenMyTask();
        owner.client.activity.bindTaskLists(dataBean);
        owner.client.activity.bindCplTasks(dataBean);
        owner.client.activity.updateMyTasks(dataBean.ongoing_task_list);
        owner.client.activity.showFloatEntry(dataBean.floatEntry);
        owner.client.activity.showSlideEntry(dataBean.slideEntry);
        // The client is marked loaded after the task lists, float and slide entries are bound, and
        // before the entries and success layout become visible.
        owner.client.markLoaded();
        owner.client.activity.showHomeEntries(dataBean);
        owner.client.activity.showSuccessLayout();
    }
}
