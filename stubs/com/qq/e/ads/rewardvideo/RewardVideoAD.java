package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import standin.FullScreenAd;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
/**
 * Loads at once; a show plays the video (a tap is a click) to the end, grants the reward and closes.
 * Callbacks come on the main thread; an ad is valid from its load to its show.
 */
public class RewardVideoAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    /**
     * Loading always succeeds here, so onError is never called.
     */
    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                valid = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD() {
        valid = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                FullScreenAd.play(main, context, () -> listener.onADClick(), () -> {
                    listener.onVideoComplete();
                    // The reward map is always empty here.
                    listener.onReward(Collections.<String, Object>emptyMap());
                    listener.onADClose();
                });
            }
        });
    }
}
