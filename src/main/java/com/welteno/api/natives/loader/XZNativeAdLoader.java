/*
 * Loads native ads for one placement through the inherited loader flow and reports the outcome to
 * a network listener. load stores the listener and then starts the base load. The overridden hooks
 * forward the request start, success and error to that listener when one is set. On success the
 * ads are tagged with the adapter's tracking info and saved into the shared ad cache before the
 * listener is told.
 */
package com.welteno.api.natives.loader;

import android.content.Context;

import com.welteno.base.XZBaseAd;
import com.welteno.base.XZBaseAdLoader;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.model.XZAdCacheDataMgr;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

import java.util.ArrayList;
import java.util.List;

public class XZNativeAdLoader extends XZBaseAdLoader {
    /**
     * Set by load and cleared by _releaseLoader; every hook checks it for null, so events after
     * release are dropped.
     */
    private XZAdNetworkListener mListener;
    private static final String TAG = XZNativeAdLoader.class.getSimpleName();

    public XZNativeAdLoader(Context context, String mPlacementId) {
        super(mPlacementId);
    }

    @Override
    protected void onAdCacheLoaded(XZBaseAd... ads) {
        List<XZBaseAd> list = new ArrayList<>();
        for(int i = 0; i < ads.length; i++) {
            // Each ad gets tracking info built from the current adapter, so this must run while
            // adapter is still set.
            ads[i].setTrackingInfo(XZAdInfo.fromAdapter(adapter));
            list.add(ads[i]);
        }
        XZAdCacheDataMgr.getInstance().saveCache(adapter.getPlatformName(), getAdType(), adapter, list, 0L);
        if (mListener != null) {
            // The listener reads the adapter's tracking info, so this call has to come before
            // adapter is nulled below.
            mListener.onAdLoaded(adapter.getmTrackingInfo());
        }
        __releaseLoader();
        adapter = null;
    }

    @Override
    protected void onAdLoadError(String subErrorCode, String subErrorMsg) {
        if (mListener != null) {
            // The adapter's sub code and message are wrapped under the fixed top-level code "404".
            mListener.onAdLoadFail(XZErrorCode.getErrorCode("404", subErrorCode, subErrorMsg));
        }
    }

    @Override
    protected void onAdStartRequest(XZAdInfo trackingInfo) {
        if(mListener != null) {
            mListener.onStartRequest(trackingInfo);
        }
    }

    @Override
    protected void onAdDataLoaded() {

    }

    @Override
    protected void _releaseLoader() {
        mListener = null;
    }

    public void load(Context context, boolean isManule, XZAdNetworkListener listener) {
        // The listener is stored before the base load starts, so callbacks raised during the load
        // can reach it.
        mListener = listener;
        super.load(context, isManule);
    }
}
