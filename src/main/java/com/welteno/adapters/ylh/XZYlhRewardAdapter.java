/*
 * Bridges a rewarded video from the com.qq.e SDK to the XZCustomRewardVideoAdapter callbacks.
 * Loading reads app_id and slot_id from the server map and user_id from the local map, and waits
 * for XZYlhHolder.doInit to finish. It then builds and loads a RewardVideoAD, whose listener
 * forwards cache, play, click, reward, close and error events to mLoadListener or
 * mImpressionListener. show and isAdReady need the ad object that startLoad creates, and destory
 * drops both the ad and the listener.
 */
package com.welteno.adapters.ylh;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.welteno.adapters.XZCustomRewardVideoAdapter;
import com.welteno.init.XZYlhHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.Map;

/**
 * 优量汇激励视频
 * 服务端参数: app_id, slot_id
 * 本地参数: user_id
 */

public class XZYlhRewardAdapter extends XZCustomRewardVideoAdapter {
    /**
     * Created only in startLoad, after init succeeds; it is null before any load and after
     * destory, which is why show and isAdReady check it.
     */
    private RewardVideoAD rewardVideoAD;
    private String slotId;
    /**
     * Holds "" until a load runs; after that it holds whatever user_id the local map carried,
     * which may be null.
     */
    private String mUserId = "";
    private RewardVideoADListener videoADListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
        }

        // Load success is reported here rather than in onADLoad, so the host hears of the ad only
        // once the video is cached.
        @Override
        public void onVideoCached() {
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onADShow() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onADExpose() {

        }

        // The reward map from the SDK is not passed on; the listener learns only that a reward
        // happened.
        @Override
        public void onReward(Map<String, Object> map) {
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onADClick() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onVideoComplete() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onADClose() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        // Every SDK error goes to the load listener, with the int code turned into a string by
        // concatenation with "".
        @Override
        public void onError(AdError adError) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(adError.getErrorCode() + "", adError.getErrorMsg());
            }
        }
    };

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        // A missing key gives null, which the emptiness check below catches; a non-string value
        // would make this cast throw ClassCastException.
        String appId = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        mUserId = (String) localExtra.get("user_id");
        // Both ids must be non-empty; otherwise no init is attempted and the error is reported
        // with an empty code.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(slotId)) {
            XZYlhHolder.doInit(context, appId, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    // Loading waits for the init callback so that the SDK is initialised before
                    // RewardVideoAD is built.
                    startLoad(context, localExtra);
                }

                @Override
                public void onError(String code, String message) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(code, message);
                    }
                }
            });
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
        }
    }

    private void startLoad(Context context, Map<String, Object> localExtra) {
        // Uses the slotId stored by the latest load; a second load replaces the earlier ad object.
        rewardVideoAD = new RewardVideoAD(context, slotId, videoADListener, true);
        ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
        // The user id is attached only when non-empty, but the verification options are always set
        // before loadAD.
        if (!TextUtils.isEmpty(mUserId)) {
            builder.setUserId(mUserId);
        }
        rewardVideoAD.setServerSideVerificationOptions(builder.build());
        rewardVideoAD.loadAD();
    }

    @Override
    public void show(Activity activity) {
        // Without an ad object, the impression listener gets play-failed with code "90000" and
        // nothing is shown.
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        } else {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("90000", "rewardVideoAD is null");
            }
        }
    }

    @Override
    public void destory() {
        if (rewardVideoAD != null) {
            rewardVideoAD = null;
        }
        videoADListener = null;
    }

    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZYlhHolder.sdkVersion();
    }

    /**
     * Ready means the ad object exists and the SDK reports it valid; false before a load and after
     * destory.
     */
    @Override
    public boolean isAdReady() {
        if (rewardVideoAD != null) {
            return rewardVideoAD.isValid();
        } else {
            return false;
        }
    }

    @Override
    public String getPlatformName() {
        return "ylh";
    }
}
