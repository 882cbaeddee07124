/*
 * Adapts the com.qq.e unified interstitial SDK to XZCustomInterstitialAdapter for full-screen
 * video placements. innerLoadCustomNetworkAd checks app_id and slot_id and initialises the SDK
 * through XZYlhHolder. Its doFinish callback runs startLoad, which creates a
 * UnifiedInterstitialAD, applies video options and calls loadAD. interstitialADListener reports to
 * mLoadListener when the video is cached or no ad comes back, and forwards open, click and close
 * to mImpressListener. show requires isAdReady to be true, and destory releases the SDK object.
 */
package com.welteno.adapters.ylh;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.init.XZYlhHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.Map;

public class XZYlhFullVideoAdapter extends XZCustomInterstitialAdapter {
    private UnifiedInterstitialAD unifiedInterstitialAD;
    private String slotId;


    private UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {

        }

        @Override
        public void onVideoCached() {
            // Load success is signalled on video caching, not on onADReceive, so the framework
            // sees the ad as loaded only once its media is cached.
            if (null != mLoadListener) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            if (null != mLoadListener) {
                // The error code is stringified by concatenation, so 7 becomes "7". It is paired
                // with the SDK's message.
                mLoadListener.onAdLoadError("" + adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADOpened() {
            if (null != mImpressListener) {
                // Opening the ad counts as the video start for the framework. onADExposure is
                // empty, so no separate exposure event is sent from here.
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {

        }
    };

    @Override
    public void show(Activity activity) {
        // If the ad is not ready, a fixed code "503" with message "ready false" is reported and
        // nothing is shown.
        if (isAdReady()) {
            // The ad shows as a popup over the activity passed here, which need not be the
            // Activity used during loading.
            unifiedInterstitialAD.showAsPopupWindow(activity);
        } else {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdVideoError("503", "ready false");
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtras) {
        String appId = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        // get is called on localExtras without a guard, so localExtras must be non-null. mUserId
        // is stored but never passed to the SDK in this class.
        mUserId = (String) localExtras.get("user_id");

        // A missing or empty app_id or slot_id ends the load before any SDK call, with an empty
        // error code.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }

        // The load starts only from doFinish. Init failures go directly to mLoadListener with the
        // holder's code and message.
        XZYlhHolder.doInit(context, appId, new XZIInitCallback() {
            @Override
            public void doFinish() {
                startLoad(context, localExtras);
            }

            @Override
            public void onError(String code, String msg) {

                if (null != mLoadListener) {
                    mLoadListener.onAdLoadError(code, msg);
                }

            }
        });

    }

    private void startLoad(Context context, Map<String, Object> localExtras){
        // The Context must be an Activity, otherwise ClassCastException is thrown inside the init
        // callback.
        final Activity activity = (Activity) context;
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, slotId, interstitialADListener);
        // setVideoOption dereferences unifiedInterstitialAD, so it must run after the constructor.
        // It runs before loadAD so the options are in place when loading starts.
        setVideoOption(activity);
        unifiedInterstitialAD.loadAD();
    }


    private void setVideoOption(final Activity activity) {
        // The builder gets no settings, so the SDK's default video options apply.
        VideoOption videoOption = new VideoOption.Builder()
                .build();
        unifiedInterstitialAD.setVideoOption(videoOption);
        unifiedInterstitialAD.setMaxVideoDuration(getMaxVideoDuration());
    }

    @Override
    public void destory() {
        // The SDK object is destroyed before the field is cleared. After that, isAdReady returns
        // false and show takes its error branch.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
        unifiedInterstitialAD = null;
        interstitialADListener = null;
    }


    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZYlhHolder.sdkVersion();
    }

    @Override
    public boolean isAdReady() {
        // The null guard covers the time before startLoad and after destory. Otherwise readiness
        // is whatever isValid reports.
        return unifiedInterstitialAD != null && unifiedInterstitialAD.isValid();
    }

    @Override
    public String getPlatformName() {
        return "ylh";
    }

    private int getMaxVideoDuration() {
        // The constant 30 is the only value passed to setMaxVideoDuration. Nothing in this class
        // changes it.
        int videoDuration = 30;
        return videoDuration;
    }

    /**
     * Returns 0 for every network state and context.
     */
    public static int getVideoPlayPolicy(int netWorkState, Context context) {
        return 0;
    }
}
