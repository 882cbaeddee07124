/*
 * Adapts a Sigmob rewarded-video ad to the shared reward adapter. innerLoadCustomNetworkAd checks
 * the app and slot ids and initialises Sigmob through XZSigmobHolder. startLoad takes the
 * WindRewardedVideoAd for the slot from the class-wide windRewardedVideoAdMap or builds one. If
 * that ad is already ready, startLoad reports success at once; otherwise it starts a load.
 * windRewardedVideoAdListener carries load results to mLoadListener and playback events to
 * mImpressionListener, and show plays the ad only when isAdReady holds.
 */
package com.welteno.adapters.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.welteno.adapters.XZCustomRewardVideoAdapter;
import com.welteno.init.XZSigmobHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XZSigmobRewardAdapter extends XZCustomRewardVideoAdapter {

    private String slotId;
    /**
     * Static map shared by all instances and keyed by slot id; startLoad reuses any ad found under
     * the current slot.
     */
    private static ConcurrentHashMap<String, WindRewardedVideoAd> windRewardedVideoAdMap = new ConcurrentHashMap<>();

    /**
     * Current ad, set in startLoad and cleared by destory; it has package-private access.
     */
    WindRewardedVideoAd windRewardedVideoAd;
    /**
     * Starts as an empty string, but innerLoadCustomNetworkAd overwrites it, so it becomes null
     * when localExtra has no user_id.
     */
    private String mUserId = "";

    @Override
    public void show(Activity activity) {
        // 激励视频显示
        if (isAdReady()) {
            windRewardedVideoAd.show(activity, null);
        } else {
            // Showing an unready ad reports a play failure with code 503 instead of calling the
            // SDK.
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("503", "not ready for show");
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> params, Map<String, Object> localExtra) {
        String mAppId = (String) params.get("app_id");
        String mAppKey = (String) params.get("app_key");
        slotId = (String) params.get("slot_id");
        // The user id is read before the id check, so even a load rejected for empty ids replaces
        // it.
        mUserId = (String) localExtra.get("user_id");
        // Both app_id and slot_id must be non-empty; otherwise the load fails before init.
        if (TextUtils.isEmpty(mAppId)
                || TextUtils.isEmpty(slotId)
        ) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }
        // Loading continues only after init finishes; init errors are passed on as load errors
        // unchanged.
        XZSigmobHolder.doInit(context, mAppId, mAppKey, new XZIInitCallback() {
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
        // A cached ad for this slot is looked up before a new one is built with the user id and
        // empty options.
        windRewardedVideoAd = windRewardedVideoAdMap.get(slotId);
        if (windRewardedVideoAd == null) {
            HashMap<String, Object> options = new HashMap<>();
            WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(slotId, mUserId, options);
            // Requires an Activity context; any other Context throws ClassCastException at this
            // cast.
            windRewardedVideoAd = new WindRewardedVideoAd((Activity) context, windRewardAdRequest);
        }
        // An ad that the SDK already reports ready skips loadAd. The listener is attached and
        // success is reported to mLoadListener right away, without a new request.
        if (isAdReady()) {
            windRewardedVideoAd.setWindRewardedVideoAdListener(windRewardedVideoAdListener);
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        } else {
            // Otherwise the listener is attached before loadAd, so the load results are delivered
            // to this adapter.
            windRewardedVideoAd.setWindRewardedVideoAdListener(windRewardedVideoAdListener);
            //开始加载
            windRewardedVideoAd.loadAd();
        }
    }

    WindRewardedVideoAdListener windRewardedVideoAdListener = new WindRewardedVideoAdListener() {
        // Load success is reported on the pre-load callback; onVideoAdLoadSuccess reports nothing.
        @Override
        public void onVideoAdPreLoadSuccess(String placementId) {
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onVideoAdPreLoadFail(String placementId) {
            if (mLoadListener != null) {
                // The placement id is sent in the message slot, with the constant code 404.
                mLoadListener.onAdLoadError("404", placementId);
            }
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoAdPlayEnd(String placementId) {
            // The reward is granted when playback ends, before the play-end event, and does not
            // depend on the close callback or WindRewardInfo.
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
            // The WindRewardInfo passed on close is not read; closing only signals
            // onRewardedVideoAdClosed.
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError error, String placementId) {
            if (mLoadListener != null) {
                // The SDK error code is turned into a string, and its message is passed through.
                mLoadListener.onAdLoadError("" + error.getErrorCode(), error.getMessage());
            }
        }

        @Override
        public void onVideoAdPlayError(WindAdError error, String placementId) {
            if (mImpressionListener != null) {
                // Play errors are reported with the same code and message as an unready show, and
                // the SDK's error is dropped.
                mImpressionListener.onRewardedVideoAdPlayFailed("503", "not ready for show");
            }
        }
    };

    /**
     * 广告销毁方法，当存在对应广告资源时回调
     */
    @Override
    public void destory() {
        // The listener is detached from the ad before the reference is cleared.
        if (windRewardedVideoAd != null) {
            windRewardedVideoAd.setWindRewardedVideoAdListener(null);
        }
        // Only the ad reference is cleared; the windRewardedVideoAdListener field keeps its value,
        // so a later load still attaches a real listener.
        windRewardedVideoAd = null;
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
        return XZSigmobHolder.sdkVersion();
    }

    /**
     * 广告渲染完毕可以显示时，需要返回true
     */
    @Override
    public boolean isAdReady() {
        // Ready requires both a stored ad and the SDK's own isReady result.
        return windRewardedVideoAd != null && windRewardedVideoAd.isReady();
    }

    /**
     * 返回三方平台的名称，用于日志、打点
     */
    @Override
    public String getPlatformName() {
        return "sigmob";
    }
}
