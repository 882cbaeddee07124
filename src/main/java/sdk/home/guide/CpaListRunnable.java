package sdk.home.guide;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;

import java.util.HashMap;

import app.core.AppRuntime;
import app.core.ApiClient;

public class CpaListRunnable extends CpaLoadRunnable {

    public CpaListRunnable(SdkInitializer initializer, OnResult callback) {
        super(callback, "/app/channel/cpaListOngoing");
    }

    @Override
    public void run() {
        // Runs off the main thread; the result is handed back through the runtime handler so
        // callbacks touch the UI only there.
        HttpResponseBean responseBean = ApiClient.request("/app/channel/cpaListOngoing", new HashMap(),
                ListModelBean.class);
        if (responseBean.success()) {
            final ListModelBean dataBean = (ListModelBean) responseBean.getDataBean();
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application);
            // The id is saved before the success callback is posted, so code running in that
            // callback can already read it.
            preference.edit().putString("obrevel_sdk_id", dataBean.obrevel_id).apply();
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new TaskListRunnable(this, dataBean));
        } else {
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new HttpFailRunnable(this, responseBean));
        }
    }
}
