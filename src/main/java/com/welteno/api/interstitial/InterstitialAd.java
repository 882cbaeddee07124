/*
 * Wraps one loaded ad held in a cache entry so the app can show it and get playback events. Each
 * show call checks that the cache entry is still usable, casts its adapter to an interstitial
 * adapter and starts display with a new XZCustomInterstitialEvent bound to mInterListener. The
 * adapter's events come back through mInterListener, which moves each one to the main thread,
 * forwards it to the app listener and records click, show and close state in the base class.
 * _innerDestroy drops the cache entry and the listener, so any later show call ends in an error
 * callback.
 */
package com.welteno.api.interstitial;

import android.app.Activity;

import com.alneto.model.Global;
import com.alneto.utils.ToastUtils;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.api.XZCustomAd;
import com.welteno.api.interstitial.loader.XZCustomInterstitialEvent;
import com.welteno.api.interstitial.loader.XZInterstitialExListener;
import com.welteno.api.interstitial.loader.XZInterstitialListener;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

public final class InterstitialAd extends XZCustomAd {
    /**
     * App listener set by setInteractionListener and cleared by _innerDestroy; every forwarding
     * path checks it for null first.
     */
    private XZInterstitialListener mListener;

    private XZInterstitialExListener mInterListener = new XZInterstitialExListener() {
        // Deeplink results reach this listener but are not passed on to the app listener.
        @Override
        public void onDeeplinkCallback(final XZAdInfo adInfo, final boolean isSuccess) {
        }

        @Override
        public void onInterstitialAdClicked(final XZAdInfo adInfo) {
            // The null check runs inside the posted runnable, so a listener cleared before the
            // runnable executes is seen as null and the event is dropped.
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onInterstitialAdClicked(adInfo);
                    // The click is recorded after the app callback and only when a listener is
                    // set.
                    setClicked();
                }
            });
        }

        @Override
        public void onInterstitialAdClose(final XZAdInfo adInfo) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onInterstitialAdClose(adInfo);
                    setClosed();
                    // The ad info is destroyed after the close callback returns, so a listener
                    // must not use it after onInterstitialAdClose.
                    adInfo.destroy();

                }
            });
        }

        @Override
        public void onInterstitialAdVideoStart(final XZAdInfo adInfo) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onInterstitialAdVideoStart(adInfo);
                    // The ad counts as shown from video start, not from the show call.
                    setShowed();
                }
            });
        }

        @Override
        public void onInterstitialAdVideoEnd(final XZAdInfo adInfo) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onInterstitialAdVideoEnd(adInfo);
                }
            });
        }

        @Override
        public void onInterstitialAdVideoError(final XZAdError adError) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onInterstitialAdVideoError(adError);
                }
            });
        }
    };

    public InterstitialAd(XZAdCacheInfo mCacheInfo) {
        super(mCacheInfo);
    }

    public void setInteractionListener(final XZInterstitialListener interactionListener) {
        mListener = interactionListener;
    }

    @Override
    public void show(Activity mActivity, String scenario) {
        // A null cache entry (for example after _innerDestroy) or a destroyed one gives error
        // 90000, delivered synchronously on the caller's thread rather than posted to the main
        // thread.
        if (mCacheInfo == null || mCacheInfo.isDestoryed()) {
            if (mListener != null) {
                mListener.onInterstitialAdVideoError(XZErrorCode.getErrorCode("90000", "90000", "UNKWON_ERROR"));
            }
            return;
        }
        // The cast needs the cached adapter to be an XZCustomInterstitialAdapter; any other type
        // throws ClassCastException. Each show builds a new event object.
        XZCustomInterstitialAdapter mAdapter = (XZCustomInterstitialAdapter) mCacheInfo.getBaseAdapter();
        mAdapter.internalShow(mActivity, new XZCustomInterstitialEvent(mAdapter, mInterListener));
    }

    public void show(Activity mActivity, String scenario, String logicTag) {
        if (mCacheInfo == null || mCacheInfo.isDestoryed()) {
            if (mListener != null) {
                mListener.onInterstitialAdVideoError(XZErrorCode.getErrorCode("90000", "90000", "UNKWON_ERROR"));
            }
            return;
        }
        XZCustomInterstitialAdapter mAdapter = (XZCustomInterstitialAdapter) mCacheInfo.getBaseAdapter();
        // When tracking info is missing, the tags are skipped and display still goes ahead; debug
        // builds also show a toast saying the scenario could not be set.
        XZAdInfo mTrackingInfo = mAdapter.getmTrackingInfo();
        if (mTrackingInfo != null) {
            mTrackingInfo.setScenario(scenario);
            mTrackingInfo.setLogicTag(logicTag);
        } else if (WELTENO.isDebug()) {
            ToastUtils.show("插屏或者全屏视频使用场景设置失败");
        }
        mAdapter.internalShow(mActivity, new XZCustomInterstitialEvent(mAdapter, mInterListener));
    }

    @Override
    public void _innerDestroy() {
        // Setting the field to null makes later show calls take the 90000 error path instead of
        // reaching a destroyed entry.
        if (mCacheInfo != null) {
            mCacheInfo.destroy();
            mCacheInfo = null;
        }
        mListener = null;
    }


}
