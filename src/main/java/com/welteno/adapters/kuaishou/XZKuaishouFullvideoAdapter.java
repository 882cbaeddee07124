/*
 * Wraps a Ks full-screen video ad as an interstitial for the mediation layer.
 * innerLoadCustomNetworkAd reads app_id and slot_id from the server extras, initialises the SDK
 * through XZKuaiShouHolder.doInit, and only after that does startLoad request an ad.
 * fullScreenVideoAdListener keeps the first returned ad and reports either a cached load or an
 * error to mLoadListener. show attaches interactionListener and plays the ad, and that listener
 * forwards play events to mImpressListener. destory drops the ad and nulls both listener fields.
 */
package com.welteno.adapters.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.init.XZKuaiShouHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.List;
import java.util.Map;

public class XZKuaishouFullvideoAdapter extends XZCustomInterstitialAdapter {

    /**
     * Holds the first ad of the last successful load. It is null before any load and after
     * destory, and both isAdReady and show read it.
     */
    private KsFullScreenVideoAd mKsFullScreenVideoAd;
    /**
     * Set from the server extras on each load. It is parsed as a long for the scene and also
     * returned as the placement id.
     */
    private String slotId;

    /**
     * Load callback handed to the SDK in startLoad. Each outcome goes to mLoadListener when one is
     * set and is dropped otherwise.
     */
    private KsLoadManager.FullScreenVideoAdListener fullScreenVideoAdListener = new KsLoadManager.FullScreenVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            if (mLoadListener != null) {
                // The int SDK code is turned into a string for the string-code callback, so 5
                // becomes "5".
                mLoadListener.onAdLoadError("" + code, message);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
            // A null or empty list is reported as a "404" load error rather than success, and any
            // earlier ad is left in place.
            if (list != null && !list.isEmpty()) {
                // Only the first ad is kept; any further ads in the list are ignored.
                mKsFullScreenVideoAd = list.get(0);
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("404", "加载成功，但是返回空列表");
                }
            }
        }

        // Empty, so a cached load is reported only from onFullScreenVideoAdLoad.
        @Override
        public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

        }
    };

    /**
     * Play-time callbacks, attached to the ad on each show. Each one forwards to the matching
     * mImpressListener event when a listener is set.
     */
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

        @Override
        public void onAdClicked() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onPageDismiss() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            // code and extra are not passed on, so the host sees only a generic play failure.
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoEnd();
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        // Skips are not forwarded; the host still gets its close event from onPageDismiss.
        @Override
        public void onSkippedVideo() {

        }
    };

    @Override
    public void show(Activity activity) {
        // isAdReady also requires isAdEnable. An ad that loaded but is no longer usable is
        // therefore reported as a play failure instead of being shown.
        if (isAdReady()) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)  // 全屏视频播放时的横竖屏展示，true：横屏；false：竖屏
                    .build();
            // Set before showFullScreenVideoAd so that callbacks fired during the show reach
            // interactionListener.
            mKsFullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            mKsFullScreenVideoAd.showFullScreenVideoAd(activity, config);
        } else {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        // The casts expect String values. A missing key gives null, which TextUtils.isEmpty below
        // treats the same as an empty string.
        String app_id = (String) serverExtra.get("app_id");
        String app_key = (String) serverExtra.get("app_key");
        slotId = (String) serverExtra.get("slot_id");
        mUserId = (String) localExtra.get("user_id");

        // Both ids must be non-empty before any SDK work. Otherwise the load fails at once with an
        // empty error code.
        if (!TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(slotId)) {
            // Loading waits for SDK init: startLoad runs only from doFinish, and an init error
            // passes the holder's code and message straight through.
            XZKuaiShouHolder.doInit(context, app_id, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    startLoad(context, localExtra);
                }

                @Override
                public void onError(String code, String errMsg) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(code, errMsg);
                    }
                }
            });
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
        }
    }

    private void startLoad(Context context, Map<String, Object> localExtra) {
        // slotId must parse as a long. A non-numeric id makes Long.valueOf throw
        // NumberFormatException inside doFinish.
        KsScene scene = new KsScene.Builder(Long.valueOf(slotId)).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, fullScreenVideoAdListener);
    }

    @Override
    public void destory() {
        // The ad's listener is detached before the reference is dropped, so later SDK callbacks
        // for this ad stop reaching this adapter.
        if (mKsFullScreenVideoAd != null) {
            mKsFullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
            mKsFullScreenVideoAd = null;
        }
        // After this, show finds no ad and reports a play failure.
        fullScreenVideoAdListener = null;
        interactionListener = null;
    }

    @Override
    public String getPlatformName() {
        return "kwad";
    }

    @Override
    public String getPlatformPlacementId() {
        // Null until the first load reads slot_id.
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZKuaiShouHolder.sdkVersion();
    }

    @Override
    public boolean isAdReady() {
        return mKsFullScreenVideoAd != null && mKsFullScreenVideoAd.isAdEnable();
    }
}
