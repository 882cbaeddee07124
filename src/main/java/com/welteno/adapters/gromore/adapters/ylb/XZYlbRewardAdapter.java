/*
 * Adapts a WNAdSdk reward video ad to the mediation SDK's custom reward adapter. load builds a
 * WNAdSlot and requests an ad on a pool thread. The load listener stores the ad and reports
 * success and video cache, or reports Const.LOAD_ERROR. showAd attaches interactionListener and
 * plays the stored ad on the UI thread, and that listener forwards show, click, close, completion
 * and reward events. isReadyStatus treats a stored ad as ready, and onDestroy detaches the
 * listener and clears the ad. showAd therefore needs a completed load with no destroy in between.
 */
package com.welteno.adapters.gromore.adapters.ylb;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.wannuosili.sdk.WNAdSdk;
import com.wannuosili.sdk.WNAdSlot;
import com.wannuosili.sdk.WNRewardVideoAd;
import com.alneto.model.Global;
import com.alneto.utils.ToastUtils;
import com.welteno.adapters.gromore.adapters.Const;
import com.welteno.adapters.gromore.adapters.ThreadUtils;
import com.welteno.model.WELTENO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class XZYlbRewardAdapter extends GMCustomRewardAdapter {
    private WNRewardVideoAd mWnRewardVideoAd;
    private static final String TAG = "TMediationSDK_DEMO_" + XZYlbRewardAdapter.class.getSimpleName();
    /**
     * One listener is shared by every load call, so each successful load replaces the ad stored by
     * the one before.
     */
    private WNRewardVideoAd.RewardVideoAdListener listener = new WNRewardVideoAd.RewardVideoAdListener() {

        @Override
        public void onError(int errorCode, String errorMessage) {
            WELTENO.i(TAG, "onNoAD errorCode = " + errorCode + " errorMessage = " + errorMessage);
            // The network's code and message are only logged. The mediation SDK always receives
            // Const.LOAD_ERROR with "no ad".
            callLoadFail(new GMCustomAdError(Const.LOAD_ERROR, "no ad"));
        }

        @Override
        public void onLoad(WNRewardVideoAd ad) {
            // The ad is stored before success is reported, so isReadyStatus already finds it once
            // callLoadSuccess has been made.
            mWnRewardVideoAd = ad;
            WELTENO.i(TAG, "onADLoad");
            // bidding时回传价格，这里固定为0
            if (isBidding()) {
                double ecpm = 0;
                WELTENO.i(TAG, "ecpm:" + ecpm);
                callLoadSuccess(ecpm);
            } else {
                callLoadSuccess();//此项一定调用
            }

            // Video cache is reported straight after load success, without waiting for a separate
            // cache event from the network.
            callAdVideoCache();
        }
    };

    @Override
    public void load(Context context, GMAdSlotRewardVideo gmAdSlotRewardVideo, final GMCustomServiceConfig serviceConfig) {
        // The slot is built and the request sent on a pool thread, so load returns before the
        // listener fires.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {

                // Orientation 1 is passed as given. The user id is the reward user id.
                WNAdSlot mAdSlot = new WNAdSlot.Builder()
                        .setSlotId(serviceConfig.getADNNetworkSlotId())//广告位Id
                        .setOrientation(1)
                        .setUserId(String.valueOf(Global.getUserInfo().getUID()))
                        .build();
                // 加载广告
                WNAdSdk.getAdManager().loadRewardVideoAd(mAdSlot, listener);
            }
        });
    }

    @Override
    public void showAd(final Activity activity) {
        WELTENO.i(TAG, "自定义的showAd");

        // Playback runs through ThreadUtils.runOnUIThreadByThreadPool. The listener is set before
        // showRewardVideoAd so that the first show event is forwarded.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                //设置广告互动监听回调
                mWnRewardVideoAd.setInteractionListener(interactionListener);
                //调用播放
                mWnRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // The check runs on the thread pool and the caller waits at most 500 ms. For example, if
        // the task has not finished after 500 ms, the TimeoutException is caught and
        // AD_IS_NOT_READY is returned. A null result also maps to AD_IS_NOT_READY.
        Future<GMAdConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<GMAdConstant.AdIsReadyStatus>() {
            @Override
            public GMAdConstant.AdIsReadyStatus call() throws Exception {

                if (mWnRewardVideoAd != null) {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }

            }
        });
        try {
            GMAdConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            return status == null ? GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY : status;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onPause() {
        super.onPause();
        WELTENO.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        WELTENO.i(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WELTENO.i(TAG, "onDestroy");
        // The listener is detached before the reference is dropped, so the old ad no longer holds
        // this adapter's listener.
        if (mWnRewardVideoAd != null)
            mWnRewardVideoAd.setInteractionListener(null);
        mWnRewardVideoAd = null;
    }

    /**
     * Each network interaction event is passed to exactly one base-class callback.
     */
    private WNRewardVideoAd.InteractionListener interactionListener = new WNRewardVideoAd.InteractionListener() {
        @Override
        public void onAdShow() {
            callRewardedAdShow();

        }

        @Override
        public void onAdClick() {
            callRewardClick();

        }

        @Override
        public void onAdClose() {
            // In app debug mode, a toast confirms that the close callback arrived before
            // callRewardedAdClosed is made.
            if (Global.isAppDebugMode()) {
                ToastUtils.show("ylh 适配器 关闭 回调成功");
            }

            WELTENO.i(TAG, "onADClose");
            callRewardedAdClosed();

        }

        @Override
        public void onVideoComplete() {
            WELTENO.i(TAG, "onVideoComplete");
            callRewardVideoComplete();

        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // The network's rewardVerify is passed on, with amount 0 and an empty name. The
            // network's amount and name are ignored.
            callRewardVerify(new RewardItem() {
                @Override
                public boolean rewardVerify() {
                    return rewardVerify;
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
                    // Custom data is a new empty map rather than null.
                    return new HashMap<>();
                }
            });

        }
    };

    /**
     * This returns false, so onLoad takes the callLoadSuccess() branch with no price.
     */
    public boolean isBidding() {
        boolean isBidding = false;
        return isBidding;
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int lossReason, Map<String, Object> extra) {
        // 此处可获取到竞价结果
        WELTENO.i(TAG, "receiveBidResult：" + isWin);
        super.receiveBidResult(isWin, winPrice, lossReason, extra);
    }
}
