package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** Loads the slot's ad count of template feed ads at once, on the main thread. */
public class GMUnifiedNativeAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotNative adSlot, final GMNativeAdLoadCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<GMNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.getAdCount(); i++) {
                    ads.add(new GMNativeAd(context, adUnitId));
                }
                if (callback != null) callback.onAdLoaded(ads);
            }
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
