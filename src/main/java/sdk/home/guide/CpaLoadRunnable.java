/*
 * Runs one list request on a worker thread and posts the result to the main thread. Success posts
 * TaskListRunnable and failure posts HttpFailRunnable; both are given this runnable and so reach
 * its callback. The constructor chooses the path, and subclasses use it to fetch other lists.
 */
package sdk.home.guide;

import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;

import java.util.HashMap;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * ObrevelSdkManager.getListCpa: fetches the CPA list (/app/channel/cpaList) off the main thread and
 * hands it to the caller's OnResult on the main thread; the other list fetches share its callback.
 */
public class CpaLoadRunnable implements Runnable {

    public final OnResult callback;
    public final String path;

    public CpaLoadRunnable(SdkInitializer initializer, OnResult callback) {
        this(callback, "/app/channel/cpaList");
    }

    /**
     * Package-private so subclasses in this package can pick the path; the public constructor
     * fixes the CPA path.
     */
    CpaLoadRunnable(OnResult callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        // A blocking call with no parameters; the data bean is parsed as ListModelBean.
        HttpResponseBean responseBean = ApiClient.request(path, new HashMap(), ListModelBean.class);
        if (responseBean.success()) {
            ListModelBean dataBean = (ListModelBean) responseBean.getDataBean();
            // The id is saved before the success post, so SdkInitializer.getSdkId can read it from
            // then on. apply updates memory at once and writes to disk later.
            PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application).edit()
                    .putString("obrevel_sdk_id", dataBean.obrevel_id).apply();
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new TaskListRunnable(this, dataBean));
        } else {
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new HttpFailRunnable(this, responseBean));
        }
    }
}
