/*
 * Loads and shows a full-screen interstitial through the GroMore mediation SDK, and reports each
 * outcome to the inherited load and impression listeners. innerLoadCustomNetworkAd reads app_id
 * and slot_id and finds a live Activity, then initializes the SDK through XZGMAdManagerHolder.
 * When initialization finishes, loadAdWithCallback either calls startLoad at once, if the SDK
 * config is already present, or waits for mSettingConfigCallback. startLoad builds the ad instance
 * and its slot options, and mGMInterstitialAdLoadCallback reports whether the ad was cached or
 * failed. show attaches interstitialListener, which passes playback events on, and destory
 * releases the ad and unregisters the config callback.
 */
package com.welteno.adapters.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.alneto.model.Global;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.init.XZGMAdManagerHolder;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.WELTENO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XZGromoreInteritialFullAdapter extends XZCustomInterstitialAdapter {

    private static final String TAG = "XZGrInteritialAdapter";
    private Activity mActivity;
    /**
     * Set to a new instance by each startLoad and null until the first one runs, which is why
     * isAdReady and the print helpers check for null.
     */
    private GMInterstitialFullAd mGMInterstitialFullAd;
    /**
     * Kept as a field because startLoad runs later, from an async callback, and needs it; it is
     * also returned as the placement id.
     */
    private String slotId;
    private static ConcurrentHashMap<String, WindInterstitialAd> interstitialAdMap = new ConcurrentHashMap<>();

    //Gromore---------------------------------------------start
    private GMInterstitialFullAdLoadCallback mGMInterstitialAdLoadCallback = new GMInterstitialFullAdLoadCallback() {
        // Left empty because the load listener is told about success only once the ad is cached
        // (onInterstitialFullCached), not at this earlier stage.
        @Override
        public void onInterstitialFullAdLoad() {
        }

        @Override
        public void onInterstitialFullLoadFail(AdError adError) {
            if (null != mLoadListener) {
                // Always uses code "404" and puts the SDK's own code in brackets, e.g. message
                // "timeout" with code 123 becomes "缓存失败-timeout[123]".
                mLoadListener.onAdLoadError("404", "缓存失败-" + adError.message + "[" + adError.code + "]");
            }
        }

        @Override
        public void onInterstitialFullCached() {
            // Writes the best eCPM into the tracking info before onAdCacheLoaded is called, so the
            // tracking info already holds that price when the listener runs.
            XZGroMoreUtils.setAdInfoFromGromore(getmTrackingInfo(), mGMInterstitialFullAd.getBestEcpm());
            // Drops the Activity reference once loading is done; startLoad finds an Activity again
            // if it is called later.
            mActivity = null;
            if (null != mLoadListener) {
                mLoadListener.onAdCacheLoaded();
            }
        }
    };

    /**
     * Attached only in show, just before showAd. A show failure and a video error both become
     * onInterstitialAdVideoPlayFailed.
     */
    private GMInterstitialFullAdListener interstitialListener = new GMInterstitialFullAdListener() {
        @Override
        public void onInterstitialFullShow() {
            // Replaces the price recorded at cache time with the eCPM of the ad actually shown.
            XZGroMoreUtils.setAdInfoFromGromore(getmTrackingInfo(), mGMInterstitialFullAd.getShowEcpm());
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        @Override
        public void onInterstitialFullShowFail(AdError adError) {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }

        @Override
        public void onInterstitialFullClick() {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onInterstitialFullClosed() {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        // This callback and the skip and reward callbacks below are not passed to any listener.
        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onVideoComplete() {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdVideoEnd();
            }
        }

        @Override
        public void onVideoError() {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
        }
    };

    /**
     * Registered only when loadAdWithCallback finds no SDK config yet; it starts the load when the
     * config arrives and is unregistered in destory.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            WELTENO.i(TAG, "load ad 在config 回调中加载广告");
            startLoad();
        }
    };

    /**
     * Runs after SDK initialization finishes; a load starts either now or later from the config
     * callback, never from both paths for one call.
     */
    public void loadAdWithCallback() {
        //判断config 配置是否存在
        if (GMMediationAdSdk.configLoadSuccess()) {
            WELTENO.i(TAG, "load ad 当前config配置存在，直接加载广告");
            startLoad();
        } else {
            WELTENO.i(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //监听config 回调
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public void show(Activity activity) {
        // If no instance exists or the SDK says the ad is not ready, the impression listener gets
        // a play failure instead of a show attempt.
        if (isAdReady()) {
            // The listener is set just before showAd, so playback events from this showing reach
            // mImpressListener.
            mGMInterstitialFullAd.setAdInterstitialFullListener(interstitialListener);
            mGMInterstitialFullAd.showAd(activity);
            printShowAdInfo();
        } else {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appId = (String) serverExtra.get("app_id");
        String appKey = (String) serverExtra.get("app_key");
        // User id and slot id are saved before any Activity check, so getPlatformPlacementId
        // returns the slot even when the load fails.
        slotId = (String) serverExtra.get("slot_id");
        mUserId = (String) localExtra.get("user_id");
        // The Activity passed in is preferred; if it has been destroyed, the app's current
        // Activity from Global is used instead.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        if (null != mActivity) {
            if (mActivity.isDestroyed()) {
                mActivity = Global.getApp().currentActivity();
            }
        }

        // Stops the load when no usable Activity can be found.
        if ((null == mActivity || mActivity.isDestroyed()) && null != mLoadListener) {
            mLoadListener.onAdLoadError("404", "Context activity is null");
            return;
        }

        // Both app_id and slot_id must be non-empty, or the load fails with an empty error code.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(slotId)) {
            //初始化SDK
            XZGMAdManagerHolder.init(context, appId, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    //预加载广告
                    loadAdWithCallback();
                }

                @Override
                public void onError(String code, String message) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(code, message);
                    }
                }
            });
        } else {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
        }
    }

    /**
     * 开始加载广告
     */
    private void startLoad() {
        // Finds the Activity again because it may have been cleared after an earlier cache, or
        // destroyed between initialization and the config callback.
        if (null == mActivity) {
            mActivity = Global.getApp().currentActivity();
        }
        if (null != mActivity) {
            if (mActivity.isDestroyed()) {
                mActivity = Global.getApp().currentActivity();
            }
        }
        // An instance can only be built on a live Activity, so the load fails here when none is
        // available.
        if (null == mActivity || mActivity.isDestroyed()) {
            if (null != mLoadListener) mLoadListener.onAdLoadError("404", "Context activity is null");
            return;
        }
        //创建全屏广告实例
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, slotId);
        //创建广告请求参数AdSlot
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setOrientation(1)
                .build();
        //请求广告，调用插全屏广告异步请求接口
        mGMInterstitialFullAd.loadAd(adSlot, mGMInterstitialAdLoadCallback);
    }
    //Gromore---------------------------------------------end

    @Override
    public void destory() {
        // Clears the Activity, destroys any ad, drops the load callback and unregisters the config
        // callback, so a config that arrives late does not start a new load.
        mActivity = null;
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
        mGMInterstitialAdLoadCallback = null;
        //取消注册SDK相关的配置监听
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        // Reports the SDK version as given by XZGMAdManagerHolder.
        return XZGMAdManagerHolder.sdkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Ready means an instance exists and the SDK reports it as ready.
        return mGMInterstitialFullAd != null && mGMInterstitialFullAd.isReady();
    }

    @Override
    public String getPlatformName() {
        return "gromore";
    }

    /**
     * 打印加载广告信息，排查问题使用
     */
    public void printLoadAdInfo() {
        // Nothing is logged before startLoad has created an instance.
        if (null == mGMInterstitialFullAd) {
            return;
        }
        // Logs the multi-bidding entries, then the best-priced entry, then the whole cache pool,
        // checking each for null on its own.
        List<GMAdEcpmInfo> gmAdEcpmInfoList = mGMInterstitialFullAd.getMultiBiddingEcpm();
        if (null != gmAdEcpmInfoList) {
            for (GMAdEcpmInfo ecpmInfo : gmAdEcpmInfoList) {
                WELTENO.i(TAG, "***多阶+client相关信息*** AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType()
                        + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg() + "  request_id:" + ecpmInfo.getRequestId()
                        + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
            }
        }
        GMAdEcpmInfo adEcpmInfo = mGMInterstitialFullAd.getBestEcpm();
        if (null != adEcpmInfo) {
            WELTENO.i(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType()
                    + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" + adEcpmInfo.getErrorMsg() + "  request_id:" + adEcpmInfo.getRequestId()
                    + "  SdkName:" + adEcpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + adEcpmInfo.getCustomAdNetworkPlatformName());
        }
        List<GMAdEcpmInfo> cacheList = mGMInterstitialFullAd.getCacheList();
        if (null != cacheList) {
            for (GMAdEcpmInfo ecpmInfo : cacheList) {
                WELTENO.i(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType()
                        + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg() + "  request_id:" + ecpmInfo.getRequestId()
                        + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
            }
        }
    }


    /**
     * 打印加载广告失败的adn信息，排查问题使用
     */
    public void printLoadFailAdnInfo() {
        if (null == mGMInterstitialFullAd) {
            return;
        }
        // Logs the SDK's load-info list as one string.
        WELTENO.i(TAG, "reward ad loadinfos: " + mGMInterstitialFullAd.getAdLoadInfoList());
    }

    /**
     * 打印展示的广告信息，排查问题使用
     */
    public void printShowAdInfo() {
        // Returns without logging if no instance exists or no ad has been shown yet.
        if (null == mGMInterstitialFullAd) {
            return;
        }
        GMAdEcpmInfo showEcpm = mGMInterstitialFullAd.getShowEcpm();
        if (showEcpm == null) {
            return;
        }
        WELTENO.i(TAG, "展示的广告信息 ：adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                + "   CustomAdNetworkPlatformName: " + showEcpm.getCustomAdNetworkPlatformName()
                + "   adNetworkRitId: " + showEcpm.getAdNetworkRitId()
                + "   preEcpm: " + showEcpm.getPreEcpm());
    }
}
