package sdk.home.guide;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;

import java.util.HashMap;

import app.core.AppRuntime;
import app.core.ApiClient;

public class CplListRunnable extends CpaLoadRunnable {

    public CplListRunnable(SdkInitializer initializer, OnResult callback) {
        super(callback, "/app/channel/cplList");
    }

    @Override
    public void run() {
        // Same flow as the CPA list fetch, but against the CPL list endpoint.
        HttpResponseBean responseBean = ApiClient.request("/app/channel/cplList", new HashMap(),
                ListModelBean.class);
        if (responseBean.success()) {
            final ListModelBean dataBean = (ListModelBean) responseBean.getDataBean();
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application);
            // Both list fetches write the same preference key, so whichever finishes last wins.
            preference.edit().putString("obrevel_sdk_id", dataBean.obrevel_id).apply();
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new TaskListRunnable(this, dataBean));
        } else {
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new HttpFailRunnable(this, responseBean));
        }
    }
}
