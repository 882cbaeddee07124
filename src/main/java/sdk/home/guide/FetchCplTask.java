/*
 * Reuses CpaLoadRunnable's request and result posting for the ongoing CPL list path.
 */
package sdk.home.guide;

import com.obrevel.sdk.http.OnResult;

/**
 * ObrevelSdkManager.getListCplOngoing: the CPL tasks in progress (/app/channel/cplListOngoing).
 */
public class FetchCplTask extends CpaLoadRunnable {

    public FetchCplTask(SdkInitializer initializer, OnResult callback) {
        super(callback, "/app/channel/cplListOngoing");
    }
}
