/*
 * Loads a splash ad through the base loader. On success it stores one SplashAdObj tracking entry
 * in the shared cache, keyed by platform name and ad type, then reports success to the supplied
 * XZSplashAdLoadTimer and drops its adapter. On failure it reports an error wrapped under category
 * "404". After _releaseLoader clears the timer, later results are dropped.
 */
package com.welteno.api.splash.loader;

import android.content.Context;

import com.welteno.api.splash.SplashAdObj;
import com.welteno.base.XZBaseAd;
import com.welteno.base.XZBaseAdLoader;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.model.XZAdCacheDataMgr;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

import java.util.ArrayList;
import java.util.List;

public class XZSplashAdLoader extends XZBaseAdLoader {
    private static final String TAG = "XZSplashAdLoader";
    private XZSplashAdListener mListener;
    private XZSplashAdLoadTimer adLoadTimer;

    public XZSplashAdLoader(Context applicationContext, final String placementid) {
        super(placementid);
    }


    /**
     * The timer is stored before the base load starts, so the load callbacks can reach it.
     */
    public void load(Context context,boolean isGPPACache, XZSplashAdLoadTimer adLoadTimer, final XZAdNetworkListener listener) {
        this.adLoadTimer = adLoadTimer;
        super.load(context,isGPPACache);
    }

    @Override
    protected void onAdStartRequest(XZAdInfo adInfo) {
    }

    @Override
    protected void onAdDataLoaded() {}

    @Override
    protected void onAdCacheLoaded(XZBaseAd... ads) {
        List<SplashAdObj> list = new ArrayList<>();
        SplashAdObj obj = new SplashAdObj();
        // Tracking info is taken from the adapter before the adapter reference is cleared below.
        obj.setTrackingInfo(XZAdInfo.fromAdapter(adapter));
        list.add(obj);
        // The cache entry is saved before success is reported, so code reacting to onAdLoaded can
        // already find it.
        XZAdCacheDataMgr.getInstance().saveCache(adapter.getPlatformName(), getAdType(),  adapter, list, 0);
        if(adLoadTimer != null) {
            adLoadTimer.onCallbackAdLoaded();
        }

        __releaseLoader();
        // Once the entry is cached, the loader no longer holds the adapter.
        adapter = null;
    }

    @Override
    protected void onAdLoadError(String code, String message) {
        // Failures arriving after release have no timer and are silently dropped.
        if(adLoadTimer != null) {
            XZAdError adError = XZErrorCode.getErrorCode("404", code, message);
            adLoadTimer.onCallbackNoAdError(adError);
        }
    }

    @Override
    protected void _releaseLoader() {
        // Clears both callback targets, so this loader reports nothing afterwards.
        WELTENO.i(TAG, "加载器释放 for reload splashloader");
        mListener = null;

        adLoadTimer = null;
    }
}
