package com.wannuosili.sdk;

import android.os.Handler;
import android.os.Looper;

/* Stand-in for the closed wannuosili ad SDK: called members only, no network. */
/** Fills every request at once; the result comes on the main thread. */
public class WNAdManager {
    WNAdManager() {
    }

    public void loadRewardVideoAd(WNAdSlot slot, final WNRewardVideoAd.RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoad(new WNRewardVideoAd());
            }
        });
    }
}
