package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/** A show opens the ad, plays its video (a tap is a click) to the end and closes it. */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(final Activity activity, KsVideoPlayConfig config) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
                FullScreenAd.play(main, activity, () -> listener.onAdClicked(), () -> {
                    listener.onVideoPlayEnd();
                    listener.onAdClosed();
                    listener.onPageDismiss();
                });
            }
        });
    }
}
