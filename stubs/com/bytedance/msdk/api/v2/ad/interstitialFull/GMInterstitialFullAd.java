package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** Loads at once; a show plays the full-screen video (a tap is a click) to the end and closes. */
public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, final GMInterstitialFullAdLoadCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (callback == null) return;
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            }
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(final Activity activity) {
        final boolean ready = isReady();
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!ready) {
                    listener.onInterstitialFullShowFail(new AdError(-1, "ad not ready"));
                    return;
                }
                listener.onInterstitialFullShow();
                listener.onAdOpened();
                play(activity, () -> listener.onInterstitialFullClick(), () -> {
                    listener.onVideoComplete();
                    listener.onInterstitialFullClosed();
                });
            }
        });
    }
}
