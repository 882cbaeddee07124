/*
 * Adapts a Kuaishou rewarded-video ad to the shared reward adapter. innerLoadCustomNetworkAd
 * checks the app and slot ids and initialises the SDK through XZKuaiShouHolder. startLoad then
 * requests an ad with the user id attached as reward callback data. rewardVideoAdListener stores
 * the first returned ad and reports to mLoadListener. show attaches rewardAdInteractionListener
 * and plays the ad, forwarding clicks, closes, playback and reward events to mImpressionListener.
 * The stored ad is the only readiness state, so show must follow a successful load, and destory
 * clears the ad together with both listener fields.
 */
package com.welteno.adapters.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.welteno.adapters.XZCustomRewardVideoAdapter;
import com.welteno.init.XZKuaiShouHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XZKuaishouRewardAdapter extends XZCustomRewardVideoAdapter {

    /**
     * User id read from localExtra at load time and sent to the SDK as thirdUserId; it is null
     * when localExtra has no user_id entry.
     */
    private String mUserId;
    /**
     * Placement id from params. startLoad parses it with Long.valueOf, so it must be a decimal
     * number or the load throws NumberFormatException.
     */
    private String slotId;
    /**
     * Ad kept from the last successful load; a non-null value is all isAdReady checks.
     */
    private KsRewardVideoAd ksRewardVideoAd;

    @Override
    public void show(Activity activity) {
        // 激励视频显示
        if (isAdReady()) {
            // showLandscape(false) requests portrait playback.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false).build();
            // The interaction listener is attached at show time, not at load time, so playback
            // callbacks start only once the ad is shown.
            ksRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
            ksRewardVideoAd.showRewardVideoAd(activity, config);
        } else {
            // Calling show before a load has stored an ad reports a play failure with code 503
            // instead of touching the SDK.
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("503", "not ready for show");
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> params, Map<String, Object> localExtra) {
        // Values are cast straight to String, so a non-String value under these keys throws
        // ClassCastException.
        String appId = (String) params.get("app_id");
        String appKey = (String) params.get("app_key");
        slotId = (String) params.get("slot_id");
        mUserId = (String) localExtra.get("user_id");
        // Both ids are required; a missing or empty one ends the load with an error before the SDK
        // is initialised.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }
        // Loading waits for SDK init: doFinish continues into startLoad, and an init error is
        // passed on as a load error with the holder's code and message.
        XZKuaiShouHolder.doInit(context, appId, new XZIInitCallback() {
            @Override
            public void doFinish() {
                startLoad(context, localExtra);
            }

            @Override
            public void onError(String code, String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(code, msg);
                }
            }
        });
    }

    private void startLoad(Context context, Map<String, Object> localExtra) {
        // The user id travels under the key thirdUserId in the reward callback extra data.
        Map<String, String> ext = new HashMap<>();
        ext.put("thirdUserId", mUserId);
        KsScene scene = new KsScene.Builder(Long.valueOf(slotId)) // 此处传入在快手联盟平台申请的posId
                .rewardCallbackExtraData(ext)
                .build();
        // Load results arrive at rewardVideoAdListener.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, rewardVideoAdListener);
    }

    private KsLoadManager.RewardVideoAdListener rewardVideoAdListener = new KsLoadManager.RewardVideoAdListener() {

        @Override
        public void onError(int i, String s) {
            if (mLoadListener != null) {
                // The SDK's numeric error code is turned into a string for the listener, for
                // example 40003 becomes "40003".
                mLoadListener.onAdLoadError("" + i, s);
            }
        }

        @Override
        public void onRewardVideoResult(List<KsRewardVideoAd> list) {

        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
            // Only the first ad of a non-empty list is kept; with two ads, list.get(0) is stored
            // and the second is ignored. A null or empty list is reported as a load error with
            // code 404.
            if (list != null && !list.isEmpty()) {
                ksRewardVideoAd = list.get(0);
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("404", "返回空列表");
                }
            }
        }
    };

    /**
     * Maps Kuaishou playback callbacks onto the matching mImpressionListener calls, each guarded
     * against a null listener.
     */
    private KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onPageDismiss() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onVideoPlayError(int i, int i1) {
            if (mImpressionListener != null) {
                // Both SDK ints become strings, the first as the code and the second in the
                // message slot; for example (2, 7) is reported as ("2", "7").
                mImpressionListener.onRewardedVideoAdPlayFailed(i + "", i1 + "");
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoSkipToEnd(long l) {

        }

        @Override
        public void onRewardVerify() {
            // The reward is granted on the SDK's reward verification, separately from the play-end
            // event.
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onExtraRewardVerify(int i) {

        }

        @Override
        public void onRewardStepVerify(int i, int i1) {

        }
    };

    /**
     * 广告销毁方法，当存在对应广告资源时回调
     */
    @Override
    public void destory() {
        // The interaction listener is detached before the ad is dropped, so the ad object stops
        // calling into this adapter.
        if (ksRewardVideoAd != null) {
            ksRewardVideoAd.setRewardAdInteractionListener(null);
            ksRewardVideoAd = null;
        }
        // Both listener fields become null, so a later load or show would hand null listeners to
        // the SDK.
        rewardVideoAdListener = null;
        rewardAdInteractionListener = null;
    }

    /**
     * 获取三方渠道广告位(代码位）
     */
    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    /**
     * 获取三方渠道SDK版本号
     */
    @Override
    public String getPlatformSDKVersion() {
        return XZKuaiShouHolder.sdkVersion();
    }

    /**
     * 广告渲染完毕可以显示时，需要返回true
     */
    @Override
    public boolean isAdReady() {
        // Readiness only checks that an ad was stored; the SDK is not asked whether the ad is
        // still usable.
        return ksRewardVideoAd != null;
    }

    /**
     * 返回三方平台的名称，用于日志、打点
     */
    @Override
    public String getPlatformName() {
        return "kwad";
    }
}
