package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/** A show plays the video (a tap is a click) to the end and closes the page; it can be shown once. */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void showFullScreenVideoAd(final Activity activity, KsVideoPlayConfig config) {
        shown = true;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onVideoPlayStart();
                FullScreenAd.play(main, activity, () -> listener.onAdClicked(), () -> {
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                });
            }
        });
    }
}
