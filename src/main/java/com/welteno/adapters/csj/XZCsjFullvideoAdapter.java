/*
 * Loads one full-screen video ad from the csj SDK and plays it through the interstitial adapter
 * base. innerLoadCustomNetworkAd reads app_id and slot_id, initializes the SDK through
 * XZCsjHolder, and only then starts the load. The load listener stores the ad when the SDK reports
 * it cached, and isAdReady tests for that stored ad. show attaches the listener that maps SDK
 * playback events onto the impression listener, and destory drops the ad and both listeners.
 */
package com.welteno.adapters.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.init.XZCsjHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.Map;

/**
 * Full-screen video adapter for the "csj" network, registered for both "instl" and "fullvideo":
 * a load keeps one ad once it is cached, and show() plays it.
 */
public class XZCsjFullvideoAdapter extends XZCustomInterstitialAdapter {
    private String slotId;
    private TTFullScreenVideoAd mFullScreenVideoAd;

    /**
     * Passes SDK load errors on with the numeric code as a string; the load callback and the
     * cached callback without an argument do nothing, so readiness waits for the cached callback
     * that carries the ad.
     */
    private TTAdNative.FullScreenVideoAdListener loadListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            if (mLoadListener != null) mLoadListener.onAdLoadError(String.valueOf(code), message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        }

        @Override
        public void onFullScreenVideoCached() {
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            // Stored before onAdCacheLoaded, so a listener that calls isAdReady or show from that
            // callback finds the ad.
            mFullScreenVideoAd = ad;
            if (mLoadListener != null) mLoadListener.onAdCacheLoaded();
        }
    };

    /**
     * Maps SDK playback events onto the interstitial impression listener; a skip isn't forwarded,
     * so a skipped ad reports only its close.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            if (mImpressListener != null) mImpressListener.onInterstitialAdVideoStart();
        }

        @Override
        public void onAdVideoBarClick() {
            if (mImpressListener != null) mImpressListener.onInterstitialAdClicked();
        }

        @Override
        public void onAdClose() {
            if (mImpressListener != null) mImpressListener.onInterstitialAdClose();
        }

        @Override
        public void onVideoComplete() {
            if (mImpressListener != null) mImpressListener.onInterstitialAdVideoEnd();
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    @Override
    public void show(Activity activity) {
        // A null or destroyed activity, or no loaded ad, reports a play failure instead of
        // showing.
        if (activity != null && !activity.isDestroyed() && isAdReady()) {
            // The interaction listener is attached right before showing, so its events come only
            // from a shown ad.
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            mFullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            if (mImpressListener != null) mImpressListener.onInterstitialAdVideoPlayFailed();
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        // The casts expect the server extras to hold strings under these keys.
        String appId = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        mUserId = (String) localExtra.get("user_id");
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(slotId)) {
            // The load starts only in the init callback; an init error reaches the load listener
            // with the init's code and message.
            XZCsjHolder.init(context, appId, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    startLoad(context);
                }

                @Override
                public void onError(String code, String msg) {
                    if (mLoadListener != null) mLoadListener.onAdLoadError(code, msg);
                }
            });
        } else {
            // Fails at once, with an empty code, when either key is missing or empty.
            if (mLoadListener != null) mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
        }
    }

    private void startLoad(Context context) {
        TTAdNative ttAdNative = XZCsjHolder.get().createAdNative(context);
        // The accepted image size is the device screen in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setImageAcceptedSize(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels)
                .setOrientation(1)
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, loadListener);
    }

    @Override
    public boolean isAdReady() {
        return mFullScreenVideoAd != null;
    }

    @Override
    public void destory() {
        // Clears the listener on the ad before dropping it, so SDK events for it no longer reach
        // this adapter.
        if (mFullScreenVideoAd != null) {
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
            mFullScreenVideoAd = null;
        }
        loadListener = null;
        interactionListener = null;
    }

    @Override
    public String getPlatformName() {
        return "csj";
    }

    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZCsjHolder.sdkVersion();
    }
}
