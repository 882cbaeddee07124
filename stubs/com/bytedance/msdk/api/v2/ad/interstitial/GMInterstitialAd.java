package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** Loads at once; a show opens the ad for its time (a tap is a click), then it closes. */
public class GMInterstitialAd extends GMBaseAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitial adSlot, final GMInterstitialAdLoadCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (callback != null) callback.onInterstitialLoad();
            }
        });
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final boolean ready = isReady();
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!ready) {
                    listener.onInterstitialShowFail(new AdError(-1, "ad not ready"));
                    return;
                }
                listener.onInterstitialShow();
                listener.onAdOpened();
                play(activity, () -> listener.onInterstitialAdClick(), () -> listener.onInterstitialClosed());
            }
        });
    }
}
