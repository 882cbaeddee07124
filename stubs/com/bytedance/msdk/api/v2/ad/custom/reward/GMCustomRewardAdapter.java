package com.bytedance.msdk.api.v2.ad.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Map;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/**
 * Base of a custom network's reward adapter, which GroMore creates by the class name in its
 * dashboard config (GMRewardAd, for a slot that names one) and whose call* reports it relays to the
 * app's GroMore load callback and listener. No bidding runs: the bidding type is 0 (waterfall).
 */
public abstract class GMCustomRewardAdapter {
    private GMRewardedAdLoadCallback loadCallback;
    private GMRewardedAdListener listener;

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

    /** Where the GroMore ad that loads this adapter hears its load reports. */
    public final void relayLoad(GMRewardedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /** Where the GroMore ad that shows this adapter hears its show reports. */
    public final void relayShow(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public final void callLoadSuccess() {
        loadCallback.onRewardVideoAdLoad();
    }

    /**
     * The ecpm passed in is dropped here, while the SDK takes it as the price of a client-bidding
     * adapter.
     */
    public final void callLoadSuccess(double ecpm) {
        loadCallback.onRewardVideoAdLoad();
    }

    public final void callLoadFail(GMCustomAdError error) {
        loadCallback.onRewardVideoLoadFail(new AdError(error.getCode(), error.getMessage()));
    }

    public final void callAdVideoCache() {
        loadCallback.onRewardVideoCached();
    }

    public final void callRewardClick() {
        listener.onRewardClick();
    }

    public final void callRewardedAdClosed() {
        listener.onRewardedAdClosed();
    }

    public final void callRewardVideoError() {
        listener.onVideoError();
    }

    public final void callRewardVideoComplete() {
        listener.onVideoComplete();
    }

    public final void callRewardSkippedVideo() {
        listener.onSkippedVideo();
    }

    public final void callRewardedAdShow() {
        listener.onRewardedAdShow();
    }

    public final void callRewardVerify(RewardItem rewardItem) {
        listener.onRewardVerify(rewardItem);
    }
}
