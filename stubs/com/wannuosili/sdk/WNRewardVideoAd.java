package com.wannuosili.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/* Stand-in for the closed wannuosili ad SDK: called members only, no network. */
/** A show plays the video through to the end, grants the reward and closes. */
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

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, 0, "");
                listener.onAdClose();
            }
        });
    }
}
