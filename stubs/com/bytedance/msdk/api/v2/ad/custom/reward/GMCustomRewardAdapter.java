package com.bytedance.msdk.api.v2.ad.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Map;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/**
 * Base of a custom network's reward adapter, which GroMore creates by the class name in its
 * dashboard config and whose call* reports it relays to the app's GroMore listeners. The
 * stand-in runs no mediation: nothing creates one, the bidding type is 0 (waterfall) and the
 * reports go nowhere.
 */
public abstract class GMCustomRewardAdapter {
    public abstract void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig);

    public abstract void showAd(Activity activity);

    public boolean isReady() {
        return isReadyStatus() == GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public final int getBiddingType() {
        return 0;
    }

    public final void callLoadSuccess() {
    }

    public final void callLoadSuccess(double ecpm) {
    }

    public final void callLoadFail(GMCustomAdError error) {
    }

    public final void callAdVideoCache() {
    }

    public final void callRewardClick() {
    }

    public final void callRewardedAdClosed() {
    }

    public final void callRewardVideoError() {
    }

    public final void callRewardVideoComplete() {
    }

    public final void callRewardSkippedVideo() {
    }

    public final void callRewardedAdShow() {
    }

    public final void callRewardVerify(RewardItem rewardItem) {
    }
}
