package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Collections;
import java.util.Map;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/**
 * Loads at once; a show plays the video (a tap is a click) to the end, grants the reward and closes.
 * Where the slot names a custom network, its adapter loads and shows the ad and its reports are relayed.
 */
public class GMRewardAd extends GMBaseAd {
    private final Context context;
    private GMRewardedAdListener listener;
    private GMCustomRewardAdapter custom;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
        context = activity;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, final GMRewardedAdLoadCallback callback) {
        String rit = ecpmInfo.getAdNetworkRitId();
        custom = GMMediationAdSdk.custom(rit, "adapter");
        if (custom != null) {
            custom.relayLoad(new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoCached() {
                    if (callback != null) callback.onRewardVideoCached();
                }

                @Override
                public void onRewardVideoAdLoad() {
                    loaded = true;
                    if (callback != null) callback.onRewardVideoAdLoad();
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    if (callback != null) callback.onRewardVideoLoadFail(adError);
                }
            });
            custom.load(context, adSlot, new GMCustomServiceConfig(GMMediationAdSdk.unit(rit, "slot_id", "")));
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (callback == null) return;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(final Activity activity) {
        final boolean ready = isReady();
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!ready) {
                    listener.onRewardedAdShowFail(new AdError(-1, "ad not ready"));
                    return;
                }
                if (custom != null) {
                    custom.relayShow(listener);
                    custom.showAd(activity);
                    return;
                }
                listener.onRewardedAdShow();
                play(activity, () -> listener.onRewardClick(), () -> {
                    listener.onVideoComplete();
                    // The reward here always has amount 0, an empty name and no custom data,
                    // whereas the SDK reports the reward the network granted.
                    listener.onRewardVerify(new RewardItem() {
                        @Override
                        public boolean rewardVerify() {
                            return true;
                        }

                        @Override
                        public float getAmount() {
                            return 0;
                        }

                        @Override
                        public String getRewardName() {
                            return "";
                        }

                        @Override
                        public Map<String, Object> getCustomData() {
                            return Collections.emptyMap();
                        }
                    });
                    listener.onRewardedAdClosed();
                });
            }
        });
    }
}
