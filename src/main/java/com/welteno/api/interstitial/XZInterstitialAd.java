/*
 * Serves as the app's entry point for one placement: the constructor builds a loader through
 * XZLoaderFactory, and each load call picks a context and passes the loader an internal listener
 * that relays results to the app listener. The expected order is setNetworkListener, then load,
 * then getInterstitialAd after onAdLoaded, which turns a cached entry into an InterstitialAd for
 * showing. release tears down the loader and the held contexts, after which load does nothing.
 */
package com.welteno.api.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alneto.model.Global;
import com.welteno.api.XZLoaderFactory;
import com.welteno.api.interstitial.loader.XZInterstitialLoader;
import com.welteno.base.XZBaseAdLoader;
import com.welteno.base.XZCommonBase;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;

import java.lang.ref.WeakReference;

public final class XZInterstitialAd extends XZCommonBase {
    private static final String TAG = "XZInterstitialAd";

    private XZInterstitialLoader mAdLoadManager;
    public WeakReference<Activity> mActivityWef;
    private XZAdNetworkListener mListener;

    /**
     * onAdLoaded and onStartRequest are posted to the main thread, but onAdLoadFail runs on
     * whichever thread the loader reports from.
     */
    private XZAdNetworkListener mInterListener = new XZAdNetworkListener() {
        public void onAdLoaded(XZAdInfo adInfo) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onAdLoaded(adInfo);
                }
            });
        }

        public void onAdLoadFail(XZAdError adError) {
            if (mListener != null) {
                mListener.onAdLoadFail(adError);
            }
        }

        @Override
        public void onStartRequest(XZAdInfo adInfo) {
            Global.getInstance().runOnMainThread(() -> {
                if (mListener != null) {
                    mListener.onStartRequest(adInfo);
                }
            });
        }
    };

    public void setNetworkListener(XZAdNetworkListener listener) {
        mListener = listener;
    }

    /**
     * An empty placement id returns early with no loader, so every later load or setWeightMode
     * call does nothing.
     */
    public XZInterstitialAd(Context context, String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            WELTENO.e(TAG, "placementId is null check ad Config");
            return;
        }
        // Only the application context is held strongly; an Activity is held weakly so this object
        // does not keep it alive.
        this.mContext = context.getApplicationContext();
        if (context instanceof Activity) {
            mActivityWef = new WeakReference<>((Activity) context);
        }
        this.mPlacementId = placementId;

        this.mAdLoadManager = XZLoaderFactory.createInterstitialLoader(context, placementId);

    }

    public InterstitialAd getInterstitialAd() {
        InterstitialAd interstitialAd = null;
        // Returns null when no ad is ready or no cache entry is returned; each successful call
        // wraps its own cache entry in a new InterstitialAd.
        if (isAdReady()) {
            XZAdCacheInfo cacheInfo = mAdLoadManager.popAdCacheInfo();
            if (cacheInfo != null) {
                interstitialAd = new InterstitialAd(cacheInfo);
            }
        }

        return interstitialAd;
    }


    public void release() {
        mContext = null;
        if (mAdLoadManager != null) {
            mAdLoadManager.releaseLoader();
        }
        mAdLoadManager = null;
        // The internal listener is nulled, but the app listener set by setNetworkListener is kept.
        mInterListener = null;
        if (mActivityWef != null) {
            mActivityWef.clear();
        }
        mActivityWef = null;
    }

    @Override
    public void load() {
        load(getRequestContext(), false);
    }

    @Override
    public void load(Context context) {
        // A null context falls back to the same choice the no-argument load makes.
        load(context == null ? getRequestContext() : context, false);
    }

    /**
     * Both public load methods pass reload as false.
     */
    private void load(Context context, boolean reload) {
        if (mAdLoadManager != null) {
            mAdLoadManager.load(context, reload, mInterListener);
        }

    }

    // Prefer the activity still held weakly, fall back to the application context
    private Context getRequestContext() {
        Context weakContext = mActivityWef != null ? mActivityWef.get() : null;
        return weakContext == null ? mContext : weakContext;
    }

    @Override
    protected XZBaseAdLoader getLoader() {
        return mAdLoadManager;
    }

    @Override
    public void setWeightMode(int weightMode) {
        if (mAdLoadManager != null) {
            mAdLoadManager.setWeightMode(weightMode);
        }
    }
}
