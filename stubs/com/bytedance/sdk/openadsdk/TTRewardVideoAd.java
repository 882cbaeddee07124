package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

/* Stand-in for the closed Pangle (bytedance openadsdk) ad SDK: called members only, no network. */
/** A show plays the video (a tap is a click) through to the end, grants the reward and closes. */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdClose();

        void onAdShow();

        void onAdVideoBarClick();

        void onVideoError();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow();
                FullScreenAd.play(main, activity, () -> listener.onAdVideoBarClick(), () -> {
                    listener.onVideoComplete();
                    // The reward amount is 0 and its name is empty, and the extra Bundle below is
                    // empty too, where the SDK passes the reward set up for the slot.
                    listener.onRewardVerify(true, 0, "", 0, "");
                    listener.onRewardArrived(true, 0, new Bundle());
                    listener.onAdClose();
                });
            }
        });
    }
}
