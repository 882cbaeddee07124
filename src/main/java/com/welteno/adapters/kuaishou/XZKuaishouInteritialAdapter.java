/*
 * Wraps a Ks interstitial ad for the same interstitial mediation contract. The load path is the
 * same: the server extras give app_id and slot_id, XZKuaiShouHolder.doInit initialises the SDK,
 * and then startLoad requests the ad. adListener keeps the first result and reports to
 * mLoadListener. show attaches adInteractionListener and displays the ad, and those callbacks
 * drive mImpressListener. Readiness here checks only that an ad was kept.
 */
package com.welteno.adapters.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.init.XZKuaiShouHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.List;
import java.util.Map;

public class XZKuaishouInteritialAdapter extends XZCustomInterstitialAdapter {

    /**
     * Package-private, unlike slotId. It holds the first ad of the last successful load and is the
     * only input to isAdReady.
     */
    KsInterstitialAd mKsInterstitialAd;
    private String slotId;

    /**
     * Load callback passed to the SDK in startLoad. Every outcome is reported only when
     * mLoadListener is set.
     */
    private KsLoadManager.InterstitialAdListener adListener = new KsLoadManager.InterstitialAdListener() {

        @Override
        public void onError(int code, String message) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("" + code, message);
            }
        }

        // The reported count is ignored; results arrive through onInterstitialAdLoad.
        @Override
        public void onRequestResult(int adNumber) {

        }

        @Override
        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
            // A null or empty result becomes a "404" error and leaves any earlier ad in
            // mKsInterstitialAd unchanged.
            if (list != null && !list.isEmpty()) {
                mKsInterstitialAd = list.get(0);
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("404", "list is empty");
                }
            }
        }
    };

    /**
     * Display-time callbacks, bound in show. Each one checks mImpressListener for null before
     * forwarding.
     */
    private KsInterstitialAd.AdInteractionListener adInteractionListener = new KsInterstitialAd.AdInteractionListener() {

        @Override
        public void onAdClicked() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            // Because the show event stands in for video start, onVideoPlayStart below stays
            // empty, so the host gets one start per display.
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoStart();//这里直接调用开始播放
            }
        }

        @Override
        public void onAdClosed() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        // Close is reported only through onAdClosed, so a page dismiss adds no second close event.
        @Override
        public void onPageDismiss() {

        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            // The error code and extra are dropped; only a generic play failure is forwarded.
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

        }

        // Skips are not forwarded to the host.
        @Override
        public void onSkippedAd() {

        }
    };


    @Override
    public void show(Activity activity) {
        // Unlike the full-screen adapter, readiness here has no isAdEnable check; any kept ad is
        // shown.
        if (isAdReady()) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)  // 全屏视频播放时的横竖屏展示，true：横屏；false：竖屏
                    .build();
            mKsInterstitialAd.setAdInteractionListener(adInteractionListener);
            mKsInterstitialAd.showInterstitialAd(activity, config);
        } else {
            // A show with no ad is reported on the load listener with code "503", not on
            // mImpressListener.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("503", "not ready for show");
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtra) {

        // A missing key gives null, which the emptiness check below treats as empty.
        String app_id = (String) serverExtra.get("app_id");
        String app_key = (String) serverExtra.get("app_key");
        slotId = (String) serverExtra.get("slot_id");
        mUserId = (String) localExtra.get("user_id");

        // Both ids are required; otherwise the load fails at once with an empty error code.
        if (!TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(slotId)) {
            // startLoad runs only after SDK init succeeds. An init error passes the holder's code
            // and message straight through.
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
        // slotId must parse as a long, or Long.valueOf throws NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.valueOf(slotId)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, adListener);
    }

    @Override
    public void destory() {
        // The interaction listener is detached before the ad is dropped, so SDK callbacks for this
        // ad no longer reach this adapter.
        if (mKsInterstitialAd != null) {
            mKsInterstitialAd.setAdInteractionListener(null);
        }
        mKsInterstitialAd = null;
        // After this, show finds no ad and reports the "503" error.
        adListener = null;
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
        return mKsInterstitialAd != null;
    }
}
