package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

/* Stand-in for the closed Baidu mobads SDK, express interstitial part: called members only, no network. */
/**
 * Loads at once; a show exposes the ad for its time (a tap is a click), then it closes. Callbacks
 * come on the main thread; an ad is ready from its load to its show.
 */
public class ExpressInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Ready is reported on the next main-loop turn without any request, and onNoAd or onAdFailed
     * is never called; the real SDK fetches an ad from its server and can report either.
     */
    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener == null) return;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final Activity activity) {
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onADExposed();
                FullScreenAd.play(main, activity, () -> listener.onAdClick(), () -> listener.onAdClose());
            }
        });
    }
}
