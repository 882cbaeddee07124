/*
 * Turns an interstitial adapter's argument-free display callbacks into XZInterstitialExListener
 * calls. Each callback logs, builds ad info from the adapter at the time it fires, and forwards
 * it. Failure callbacks become XZAdError values instead: a play failure uses fixed code 503, and a
 * generic error uses 404 wrapping the adapter's own code and message. InterstitialAd builds one
 * instance for each show call.
 */
package com.welteno.api.interstitial.loader;

import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

public class XZCustomInterstitialEvent implements XZCustomInterstitialEventListener {
    private static final String TAG = "XZCustomInterstitailEvent";

    private XZInterstitialExListener mInterstitialListener;
    private XZCustomInterstitialAdapter mInterstitialAdapter;
    private long startTime;
    private long startElapsedRealtime;

    /**
     * The listener may be null; every callback checks it and skips forwarding when it is.
     */
    public XZCustomInterstitialEvent(XZCustomInterstitialAdapter adapter, XZInterstitialExListener listener) {
        this.mInterstitialListener = listener;
        mInterstitialAdapter = adapter;
    }

    @Override
    public void onInterstitialAdClicked() {
        WELTENO.i(TAG, "onInterstitialAdClicked");
        if (mInterstitialListener != null) mInterstitialListener.onInterstitialAdClicked(XZAdInfo.fromAdapter(mInterstitialAdapter));
    }

    @Override
    public void onInterstitialAdClose() {
        WELTENO.i(TAG, "onInterstitialAdClose");
        if (mInterstitialListener != null) mInterstitialListener.onInterstitialAdClose(XZAdInfo.fromAdapter(mInterstitialAdapter));
    }

    @Override
    public void onInterstitialAdVideoStart() {
        WELTENO.i(TAG, "onInterstitialAdVideoStart");
        if (mInterstitialListener != null) mInterstitialListener.onInterstitialAdVideoStart(XZAdInfo.fromAdapter(mInterstitialAdapter));
    }

    @Override
    public void onInterstitialAdVideoEnd() {
        WELTENO.i(TAG, "onInterstitialAdVideoEnd");
        if (mInterstitialListener != null) mInterstitialListener.onInterstitialAdVideoEnd(XZAdInfo.fromAdapter(mInterstitialAdapter));
    }

    @Override
    public void onInterstitialAdVideoPlayFailed() {
        WELTENO.i(TAG, "onInterstitialAdVideoPlayFailed");
        // Play failure carries no platform code, only a fixed message saying display failed
        // because the ad expired or was already played.
        if (mInterstitialListener != null)
            mInterstitialListener.onInterstitialAdVideoError(XZErrorCode.getErrorCode("503", "", "显示失败,广告过期或者已播放"));
    }

    @Override
    public void onInterstitialAdVideoError(String code, String msg) {
        WELTENO.i(TAG, "onInterstitialAdVideoError");
        // The adapter's code and message become the inner code and message under outer code 404.
        if (mInterstitialListener != null)
            mInterstitialListener.onInterstitialAdVideoError(XZErrorCode.getErrorCode("404", code, msg));
    }

    @Override
    public void onDeeplinkCallback(boolean success) {
        WELTENO.i(TAG, "onDeeplinkCallback");
        if (mInterstitialListener != null) mInterstitialListener.onDeeplinkCallback(XZAdInfo.fromAdapter(mInterstitialAdapter), success);
    }
}
