package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

/* Stand-in for the closed Pangle (bytedance openadsdk) ad SDK: called members only, no network. */
/** A show plays the full-screen video (a tap is a click) through to the end and closes. */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(final Activity activity) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                // If no listener is set when this task runs, nothing is shown, while the SDK shows
                // the ad without one; onSkippedVideo is never called.
                if (listener == null) return;
                listener.onAdShow();
                FullScreenAd.play(main, activity, () -> listener.onAdVideoBarClick(), () -> {
                    listener.onVideoComplete();
                    listener.onAdClose();
                });
            }
        });
    }
}
