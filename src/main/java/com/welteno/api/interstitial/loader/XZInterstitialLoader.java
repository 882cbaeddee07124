/*
 * Loader for one placement built on XZBaseAdLoader. load stores the caller's listener, then starts
 * the base load, which reports back through the protected hooks. When an ad is cached, the hook
 * saves a single placeholder ad object under the adapter's platform name and ad type, reports
 * onAdLoaded with the adapter's tracking info, then releases itself and drops the adapter. Load
 * errors reach the listener as 404 errors that wrap the platform code and message.
 */
package com.welteno.api.interstitial.loader;

import android.content.Context;

import com.welteno.api.interstitial.XZInterstitialAdObj;
import com.welteno.base.XZBaseAd;
import com.welteno.base.XZBaseAdLoader;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.model.XZAdCacheDataMgr;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

import java.util.ArrayList;
import java.util.List;

public class XZInterstitialLoader extends XZBaseAdLoader {
    private static final String TAG = "XZInterstitialLoader";

    private XZAdNetworkListener mListener;


    public XZInterstitialLoader(Context context, String placementId) {
        super(placementId);
    }


    @Override
    protected void onAdDataLoaded() {

    }

    @Override
    protected void onAdCacheLoaded(XZBaseAd... ads) {
        List<XZBaseAd> mCacheList = new ArrayList<>();
        XZInterstitialAdObj adObj = new XZInterstitialAdObj();
        XZAdInfo info = XZAdInfo.fromAdapter(adapter);
        adObj.setTrackingInfo(info);
        mCacheList.add(adObj);
        XZAdCacheDataMgr.getInstance().saveCache(adapter.getPlatformName(), getAdType(), adapter, mCacheList, 0);
        if (mListener != null) {
            // This notification has to happen before the release and the clearing of adapter
            // below, while both the listener and the adapter are still set.
            mListener.onAdLoaded(adapter.getmTrackingInfo());
        }
        __releaseLoader();
        adapter = null;
    }



    @Override
    protected void onAdLoadError(String code, String msg) {
        if (mListener != null) {
            mListener.onAdLoadFail(XZErrorCode.getErrorCode("404", code, msg));
        }
    }


    @Override
    protected void onAdStartRequest(XZAdInfo adInfo) {
        if (null != mListener) {
            mListener.onStartRequest(adInfo);
        }
    }


    @Override
    protected void _releaseLoader() {
        // With the listener cleared, callbacks arriving after release reach nobody until the next
        // load sets a listener again.
        this.mListener = null;
        WELTENO.i(TAG, "加载器释放 for reload");
    }


    public void load(Context context, boolean reload, XZAdNetworkListener xzAdNetworkListener) {
        // The listener is stored before the base load starts, so hooks fired during the load
        // already see it.
        this.mListener = xzAdNetworkListener;
        super.load(context, reload);
    }
}
