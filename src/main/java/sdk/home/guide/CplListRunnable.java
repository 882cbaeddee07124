package sdk.home.guide;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;

import java.util.HashMap;

import app.core.AppRuntime;
import app.core.ApiClient;

public class CplListRunnable implements Runnable {

    public final OnResult callback;

    public CplListRunnable(SdkInitializer initializer, OnResult callback) {
        this.callback = callback;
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
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new CplSuccessRunnable(this, dataBean));
        } else {
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new CplFailRunnable(this, responseBean));
        }
    }
}
