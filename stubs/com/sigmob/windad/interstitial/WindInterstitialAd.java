package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import standin.FullScreenAd;

/* Stand-in for the closed Sigmob (windad) ad SDK: called members only, no network. */
/**
 * Loads at once; a show plays the ad (a tap is a click) to the end and closes it. Callbacks come on the main
 * thread; an ad is ready from its load to its show.
 */
public class WindInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub the load always succeeds on the next main-loop turn, and neither
     * onInterstitialAdLoadError nor onInterstitialAdPreLoadFail is ever called, unlike the Sigmob
     * SDK, which fetches the ad over the network and can fail.
     */
    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener == null) return;
                listener.onInterstitialAdLoadSuccess(placementId);
                listener.onInterstitialAdPreLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final Activity activity, HashMap<String, String> options) {
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onInterstitialAdPlayStart(placementId);
                FullScreenAd.play(main, activity, () -> listener.onInterstitialAdClicked(placementId), () -> {
                    listener.onInterstitialAdPlayEnd(placementId);
                    listener.onInterstitialAdClosed(placementId);
                });
            }
        });
    }
}
