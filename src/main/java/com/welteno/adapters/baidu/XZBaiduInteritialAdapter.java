/*
 * Loads and shows Baidu express interstitial ads. Loading reads app_id and slot_id from localExtra
 * and initialises the Baidu SDK through XZBaiduHolder. It then creates and loads an
 * ExpressInterstitialAd whose single listener forwards SDK events: load results go to
 * mLoadListener, and show-time events go to mImpressListener, which internalShow sets before show
 * runs. The ad object is state shared by load, show, isAdReady and destory.
 */
package com.welteno.adapters.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.init.XZBaiduHolder;
import com.welteno.init.XZKuaiShouHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.Map;

public class XZBaiduInteritialAdapter extends XZCustomInterstitialAdapter {


    private String slotId;

    @Override
    public void show(Activity activity) {
        // Shows only once the SDK reports the ad ready; otherwise the failure goes to the load
        // listener, not to the impression listener.
        if (isAdReady()) {
            interstitialAd.show(activity);
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("503", "not ready for show");
            }
        }
    }


    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        String appid = (String) localExtra.get("app_id");
        String appKey = (String) localExtra.get("app_key");
        slotId = (String) localExtra.get("slot_id");

        mUserId = (String) serverExtra.get("user_id");
        // Both app_id and slot_id must be non-empty; app_key is read but not checked.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(slotId)) {

            // Loading continues only from doFinish, so startLoad runs after SDK initialisation
            // completes, and an init error passes straight through to the load listener.
            XZBaiduHolder.doInit(context, appid, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    startLoad(context, serverExtra);
                }

                @Override
                public void onError(String err, String desc) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(err, desc);
                    }
                }
            });

        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
        }
    }

    private void startLoad(Context context, Map<String, Object> serverExtra) {
        // Builds a new ad object on every load, replacing any earlier one, and attaches the
        // listener before load() so that the load callbacks reach it.
        interstitialAd = new ExpressInterstitialAd(context, slotId);
        interstitialAd.setLoadListener(getAdInteractionListener);
        interstitialAd.load();
    }

    ExpressInterstitialAd interstitialAd;

    @Override
    public void destory() {
        // Detaches the listener before dropping the reference, so later SDK callbacks do not reach
        // this adapter.
        if (interstitialAd != null) {
            interstitialAd.setLoadListener(null);
        }
        interstitialAd = null;
    }

    @Override
    public String getPlatformName() {
        return "kwad";
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZKuaiShouHolder.sdkVersion();
    }

    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public boolean isAdReady() {
        // False before loading finishes, after destory, or while the SDK reports the ad as not
        // ready.
        return interstitialAd != null && interstitialAd.isReady();
    }


    private ExpressInterstitialListener getAdInteractionListener = new ExpressInterstitialListener() {


        @Override
        public void onAdClick() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdClose() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        // Both failure callbacks turn the integer code into a string; for example, a code of 5
        // becomes "5".
        @Override
        public void onAdFailed(int i, String s) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(i + "", s);
            }
        }

        @Override
        public void onLpClosed() {


        }

        @Override
        public void onNoAd(int i, String s) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(i + "", s);
            }
        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        // Exposure is reported to the impression listener as the start of video playback.
        @Override
        public void onADExposed() {


            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        @Override
        public void onADExposureFailed() {

            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }


        }

        // Readiness reaches the load listener only when the ad content is cached, not in
        // onADLoaded, which does nothing.
        @Override
        public void onAdCacheSuccess() {

            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdCacheFailed() {


            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }

        }

        @Override
        public void onADLoaded() {

        }
    };


}
