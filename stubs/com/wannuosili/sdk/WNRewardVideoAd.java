package com.wannuosili.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

/* Stand-in for the closed wannuosili ad SDK: called members only, no network. */
/** A show plays the video (a tap is a click) through to the end, grants the reward and closes. */
public class WNRewardVideoAd {
    private InteractionListener listener;

    WNRewardVideoAd() {
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(WNRewardVideoAd ad);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow();
                FullScreenAd.play(main, activity, () -> listener.onAdClick(), () -> {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 0, "");
                    listener.onAdClose();
                });
            }
        });
    }
}
