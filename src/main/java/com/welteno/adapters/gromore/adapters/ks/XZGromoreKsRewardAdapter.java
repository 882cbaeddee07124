/*
 * Adapts a KsAdSDK reward video ad to the mediation SDK's custom reward adapter contract. load
 * builds a KsScene from the network slot id, attaches the user's id as reward callback extra data
 * and requests ads. The first ad returned is stored and success is reported, with its eCPM as the
 * price when client bidding is on. showAd attaches the shared interaction listener to the stored
 * ad and plays it, and that listener forwards each play event to the matching base-class callback.
 * isReady only reflects whether the last load succeeded, so load has to complete before showAd.
 */
package com.welteno.adapters.gromore.adapters.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.alneto.model.Global;
import com.welteno.adapters.gromore.TTNumberUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XZGromoreKsRewardAdapter extends GMCustomRewardAdapter {
    private static final String TAG = "XZGromoreKsAdapter";
    private TTRewardVideoAd mTTRewardVideoAd;
    private KsRewardVideoAd ksRewardVideoAd;
    private boolean isLoadSuccess;
    /**
     * Maps each Ks play event to one base-class callback. It is attached in showAd, so play events
     * reach the mediation SDK only after a show has started.
     */
    private KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClicked() {
            callRewardClick();
        }

        @Override
        public void onPageDismiss() {
            callRewardedAdClosed();
        }

        @Override
        public void onVideoPlayError(int i, int i1) {
            callRewardVideoError();
        }

        @Override
        public void onVideoPlayEnd() {
            callRewardVideoComplete();
        }

        @Override
        public void onVideoSkipToEnd(long l) {
            callRewardSkippedVideo();
        }

        @Override
        public void onVideoPlayStart() {
            callRewardedAdShow();
        }

        @Override
        public void onRewardVerify() {
            // The reward is always reported as verified, with amount 0, an empty name and null
            // custom data, because this Ks callback supplies no reward details.
            callRewardVerify(new RewardItem() {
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
                    return null;
                }
            });
        }

        @Override
        public void onExtraRewardVerify(int i) {

        }

        @Override
        public void onRewardStepVerify(int i, int i1) {

        }
    };

    @Override
    public void load(Context context, GMAdSlotRewardVideo gmAdSlotRewardVideo, GMCustomServiceConfig serviceConfig) {
        KsLoadManager.RewardVideoAdListener rewardVideoAdListener = new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                isLoadSuccess = false;
                callLoadFail(new GMCustomAdError(i, s));
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad of a non-empty list is kept. For example, with two ads
                // returned, list.get(0) is stored and the second is dropped. An empty list fails
                // with code 10000 and an empty message, and isLoadSuccess is left as it was.
                if (list.size() > 0) {
                    isLoadSuccess = true;
                    ksRewardVideoAd = list.get(0);
                    if (isClientBidding()) {
                        // In client bidding, the ad's getECPM passed through TTNumberUtil.getValue
                        // becomes the price given to callLoadSuccess.
                        double value = TTNumberUtil.getValue(ksRewardVideoAd.getECPM());
                        callLoadSuccess(value);
                    } else {
                        callLoadSuccess();
                    }
                    // Kuaishou hands the ads over once their video is cached.
                    callAdVideoCache();
                } else {
                    callLoadFail(new GMCustomAdError(10000, ""));
                }
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }
        };
        Map<String, String> map = new HashMap<>();
        // The user id goes to Kuaishou as thirdUserId in the reward callback extra data.
        map.put("thirdUserId", String.valueOf(Global.getUserInfo().getUID()));
        // The slot id string is parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        KsScene scene = new KsScene.Builder(Long.valueOf(serviceConfig.getADNNetworkSlotId()))
                .rewardCallbackExtraData(map)
                .build();
        // Results arrive later on rewardVideoAdListener, so load returns before success or failure
        // is known.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, rewardVideoAdListener);

    }

    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "自定义的showAd");
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd.showRewardVideoAd(activity);
        }


        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false) // 不横屏展示
                .build();
        // The listener is set before showRewardVideoAd so that the first play events are
        // forwarded.
        ksRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
        ksRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);

    }

    @Override
    public boolean isReady() {
        // This is true only after a non-empty load result, and it is set back to false on onError.
        return isLoadSuccess;
    }

    public boolean isClientBidding() {
        // 竞价类型为1时视为客户端bidding
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int lossReason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, winPrice, lossReason, extra);
    }
}
