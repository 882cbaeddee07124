package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/** A show plays the video (a tap is a click) to the end, grants the reward and closes the page. */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in's ads carry no bid price. */
    public int getECPM() {
        return 0;
    }

    public void showRewardVideoAd(final Activity activity, KsVideoPlayConfig config) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onVideoPlayStart();
                FullScreenAd.play(main, activity, () -> listener.onAdClicked(), () -> {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                    listener.onPageDismiss();
                });
            }
        });
    }
}
