/*
 * Wraps one cached splash ad and shows it in a container the caller supplies. Showing takes the
 * splash adapter from the cache entry and gives it an event object built on mInterListener. That
 * listener moves every callback to the main thread before passing it to the app's listener. A show
 * error or a dismissal calls destroy(), and _innerDestroy clears the listener and destroys the
 * cache entry.
 */
package com.welteno.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.ToastUtils;
import com.welteno.adapters.XZCustomSplashAdapter;
import com.welteno.api.XZCustomAd;
import com.welteno.api.splash.loader.XZCustomSplashAdEvent;
import com.welteno.api.splash.loader.XZSplashAdExtListener;
import com.welteno.api.splash.loader.XZSplashAdListener;
import com.welteno.api.splash.loader.XZSplashEyeAd;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

/**
 * 开屏广告
 */

public final class SplashAd extends XZCustomAd {
    private static final String TAG = "SplashAd";
    private XZSplashAdListener mListener;

    public SplashAd(XZAdCacheInfo cacheInfo) {
        super(cacheInfo);
    }

    /**
     * 显示时
     */

    @Override
    public void show(Activity activity, String scenario) {
        // Splash ads need a container, so this variant only logs and shows nothing; the overloads
        // that take a ViewGroup do the showing.
        LogUtils.e(TAG, "此类广告没有这个方法~~");
    }

    /**
     * Set this before calling show() to get events; show() and every internal callback check it
     * for null each time.
     */
    public void setInteractionListener(XZSplashAdListener listener) {
        this.mListener = listener;
    }

    /**
     * 显示开屏广告
     *
     * @param activity
     * @param container
     * @param scenario
     */
    public void show(Activity activity, ViewGroup container, String scenario) {
        // A missing or destroyed cache entry cannot be shown. The failure then goes to the
        // listener with code 90000 and info built from a null adapter, or nowhere if no listener
        // is set.
        if (mCacheInfo != null && !mCacheInfo.isDestoryed()) {
            XZCustomSplashAdapter splashAdapter =
                    (XZCustomSplashAdapter) mCacheInfo.getBaseAdapter();

            XZAdInfo adInfo = splashAdapter.getmTrackingInfo();
            if (adInfo != null) {
                // The scenario is written onto the adapter's tracking info so later events carry
                // it. When the tracking info is missing, debug builds show a toast instead.
                adInfo.setScenario(scenario);
            } else if (WELTENO.isDebug()) {
                ToastUtils.show("开屏使用场景设置失败");
            }

            // The event wraps mInterListener rather than mListener, so adapter callbacks pass
            // through the main-thread relay below.
            splashAdapter.internalShow(activity, container, new XZCustomSplashAdEvent(splashAdapter, mInterListener));
        } else if (mListener != null) {
            mListener.onShowAdError(XZErrorCode.getErrorCode("90000", "90000", "UNKWON_ERROR"), XZAdInfo.fromAdapter(null));

        }
    }

    /**
     * 显示开屏广告
     *
     * @param activity
     * @param container
     */
    public void show(Activity activity, ViewGroup container) {
        // Same as the scenario overload, but the tracking info's scenario is left untouched.
        if (mCacheInfo != null && !mCacheInfo.isDestoryed()) {
            XZCustomSplashAdapter splashAdapter = (XZCustomSplashAdapter) mCacheInfo.getBaseAdapter();

            splashAdapter.internalShow(activity, container, new XZCustomSplashAdEvent(splashAdapter, mInterListener));
        } else if (mListener != null) {
            mListener.onShowAdError(XZErrorCode.getErrorCode("90000", "90000", "UNKWON_ERROR"), XZAdInfo.fromAdapter(null));

        }

    }

    @Override
    protected void _innerDestroy() {
        // With the listener cleared first, the error branch in show() reports nothing afterwards.
        this.mListener = null;
        if (mCacheInfo != null) {
            // 销毁数据
            mCacheInfo.destroy();
            // With the cache info gone, any later show() takes the error branch.
            mCacheInfo = null;
        }
    }

    private XZSplashAdExtListener mInterListener = new XZSplashAdExtListener() {
        @Override
        public void onShowAdError(XZAdError error, XZAdInfo adapter) {
            // Posted to the main thread; destroy() runs whether or not a listener is set.
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onShowAdError(error, adapter);
                }

                destroy();
            });
        }

        @Override
        public void onAdShow(XZAdInfo adapter) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onAdShow(adapter);
                    // The shown, clicked and closed states are only recorded when a listener is
                    // present, because each setter sits inside the null check.
                    setShowed();
                }
            });
        }

        @Override
        public void onAdClick(XZAdInfo adapter) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onAdClick(adapter);
                    setClicked();
                }
            });
        }

        @Override
        public void onAdDismiss(XZAdInfo adapter, XZSplashEyeAd splashEyeAd) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onAdDismiss(adapter, splashEyeAd);
                    setClosed();
                }

                // destroy() follows a dismissal even when no listener is set.
                destroy();
            });
        }

        @Override
        public void onDeeplinkCallback(XZAdInfo adapter, boolean isSuccess) {
        }
    };

}
