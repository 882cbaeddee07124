/*
 * Public entry point for loading rewarded video ads for one placement id. The constructor picks an
 * Activity, either the one passed in or the app's current one, keeps it weakly, and creates the
 * XZRewardLoader. If no Activity is found, no loader exists and load and setWeightMode do nothing.
 * Loading passes mSelfListener, which moves load events onto the main thread for networkListener.
 * getRewardAd turns one ready cache entry into a RewardAd.
 */
package com.welteno.api.reward;

import android.app.Activity;
import android.content.Context;

import com.alneto.model.Global;
import com.welteno.api.XZLoaderFactory;
import com.welteno.api.reward.loader.XZRewardLoader;
import com.welteno.base.XZBaseAdLoader;
import com.welteno.base.XZCommonBase;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;

import java.lang.ref.WeakReference;

public final class XZRewardAd extends XZCommonBase {

    private XZRewardLoader mAdLoadManager;
    private XZAdNetworkListener networkListener;
    /**
     * Held weakly so this object does not keep the Activity alive; getRequestContext refreshes it
     * from the current activity.
     */
    private WeakReference<Activity> mActivityWef;
    final String TAG = XZRewardAd.class.getSimpleName();

    public XZRewardAd(Context context, String mPlacementId) {
        this.mPlacementId = mPlacementId;
        // Any context that is not an Activity is not kept; the app's current activity is used
        // instead.
        if(context != null && context instanceof Activity) {
            mActivityWef = new WeakReference<>((Activity) context);
            this.mAdLoadManager = XZLoaderFactory.createRewardLoader(context, mPlacementId);
        } else {
            setActivityContext(mPlacementId);
        }
    }

    private void setActivityContext(String mPlacementId) {
        Activity context = Global.getApp().currentActivity();
        if(context != null) {
            mActivityWef = new WeakReference<>(context);
            this.mAdLoadManager = XZLoaderFactory.createRewardLoader(context, mPlacementId);
        }
    }

    public boolean isContext() {
        Activity context = mActivityWef != null ? mActivityWef.get() : null;
        return context != null;
    }

    public void setNetworkListener(XZAdNetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    public RewardAd getRewardAd() {
        RewardAd mRewardAd = null;
        if(isAdReady()) {
            // Popping removes the entry, so each successful call uses up one cached ad; the result
            // is null if nothing is ready or nothing is popped.
            XZAdCacheInfo mCacheInfo = mAdLoadManager.popAdCacheInfo();
            if(mCacheInfo != null) mRewardAd = new RewardAd(mCacheInfo);
        }
        return mRewardAd;
    }

    @Override
    public void release() {
        mContext = null;
        if(mAdLoadManager != null) {
            mAdLoadManager.releaseLoader();
        }
        // After release, load and setWeightMode do nothing because the loader is gone.
        mAdLoadManager = null;
        networkListener = null;
        if(mActivityWef != null) {
            mActivityWef.clear();
        }
    }

    @Override
    public void load() {
        load(getRequestContext(), false);
    }

    @Override
    public void load(Context context) {
        load(context == null ? getRequestContext() : context, false);
    }

    private void load(Context context, boolean manual) {
        if(mAdLoadManager != null)
            mAdLoadManager.load(context, manual, mSelfListener);
    }

    @Override
    public void setWeightMode(int weightMode) {
        if(mAdLoadManager != null)
            mAdLoadManager.setWeightMode(weightMode);
    }

    private Context getRequestContext() {
        // When the weak reference has been cleared, the current activity is stored for the next
        // call, but this call still returns mContext. For example, after the Activity dies, the
        // first call returns mContext and the next returns the new activity.
        Context context = mActivityWef != null ? mActivityWef.get() : null;
        if (context == null) {
            Activity activity = Global.getApp().currentActivity();
            if (activity != null) {
                this.mActivityWef = new WeakReference<>(activity);
            }
        }
        return context == null ? mContext : context;
    }

    /**
     * Each callback reads networkListener when the main-thread post runs, so a listener set or
     * cleared in between is the one honoured.
     */
    private XZAdNetworkListener mSelfListener = new XZAdNetworkListener() {
        @Override
        public void onAdLoaded(XZAdInfo info) {
            Global.getInstance().runOnMainThread(() -> {
                if (networkListener != null) {
                    networkListener.onAdLoaded(info);
                }
            });
        }

        @Override
        public void onAdLoadFail(XZAdError errorCode) {
            Global.getInstance().runOnMainThread(() -> {
                if (networkListener != null) {
                    networkListener.onAdLoadFail(errorCode);
                }
            });
        }

        @Override
        public void onStartRequest(XZAdInfo mTrackingInfo) {
            Global.getInstance().runOnMainThread(() -> {
                if (networkListener != null) {
                    networkListener.onStartRequest(mTrackingInfo);
                }
            });
        }
    };

    @Override
    protected XZBaseAdLoader getLoader() {
        // Null after release, or when no Activity was available at construction.
        return mAdLoadManager;
    }
}
