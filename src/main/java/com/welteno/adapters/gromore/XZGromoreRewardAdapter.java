/*
 * Loads and shows a GroMore rewarded video for the host's reward-video framework.
 * innerLoadCustomNetworkAd reads app_id/slot_id from serverExtra and user_id/cache_type from
 * localExtra, resolves a live Activity and initialises the SDK through XZGMAdManagerHolder. After
 * init, laodAdWithCallback loads at once if the SDK config is present, and otherwise waits for the
 * config callback. loadAd builds the GMRewardAd, and the load callback reports success either on
 * ad load or on video cache, depending on mCacheType. show attaches the play listener and forwards
 * play events to mImpressionListener, and destory releases the ad and unregisters the config
 * callback.
 */
package com.welteno.adapters.gromore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.welteno.adapters.XZCustomRewardVideoAdapter;
import com.welteno.init.XZGMAdManagerHolder;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.WELTENO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：GroMore 激励视频广告适配器
 */
public final class XZGromoreRewardAdapter extends XZCustomRewardVideoAdapter {

    private static final String TAG = "XZGromoreRewardAdapter";
    /**
     * The Activity used to build the ad. It comes from the load context, is replaced by the
     * current activity when destroyed, and is cleared once a load succeeds or fails so the adapter
     * stops holding it.
     */
    private Activity mActivity;
    private GMRewardAd mGMRewardAd;
    private String slotId;
    /**
     * Overwritten from localExtra's user_id, so it becomes null when that key is absent.
     */
    private String mUserId = "";
    /**
     * Selects the load-success signal: 1 (default) reports on onRewardVideoAdLoad, and 0 waits for
     * onRewardVideoCached. Any other value reports success on neither.
     */
    private Integer mCacheType = 1;
    private int mOrientation;




    /**
     * config 已就绪时直接加载广告，否则等待 config 回调后加载
     */
    public void laodAdWithCallback() {
        // configLoadSuccess decides between loading now and waiting for the config.
        if (GMMediationAdSdk.configLoadSuccess()) {
            WELTENO.i(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd(mActivity);
        } else {
            WELTENO.i(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            // The registered callback calls loadAd when the config arrives; destory unregisters
            // it.
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            if(Global.isAppDebugMode())WELTENO.i(TAG, "load ad 在config 回调中加载广告");
            loadAd(mActivity);
        }
    };


    /**
     * The activity parameter is not read; loadAd works only from mActivity.
     */
    private void loadAd(Activity activity) {
        if(mActivity == null){
            mActivity = Global.getApp().currentActivity();
        }
        // A destroyed Activity cannot host the ad, so it is swapped for the app's current
        // activity.
        if (mActivity != null && mActivity.isDestroyed()) mActivity = Global.getApp().currentActivity();
        // The error is reported only when there is a listener. Without a usable activity,
        // loading stops either way.
        if (mActivity == null || mActivity.isDestroyed()) {
            if (mLoadListener != null) mLoadListener.onAdLoadError("404", "Context activity is null");
            return;
        }
        // The ad is built from the mActivity resolved above.
        mGMRewardAd = new GMRewardAd(mActivity, slotId);    //广告位id
        Map<String, String> customData = new HashMap<>();//透传做服务器回调使用，可选
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                //设置GDT渠道广告的样式
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                //用户id,必传参数
                .setUserID(mUserId)
                //不使用 SurfaceView 展示视频广告
                .setUseSurfaceView(false)
                //设置视频播放方向为纵向
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .build();

        //加载广告
        mGMRewardAd.loadAd(adSlotRewardVideo, mGMRewardedAdLoadCallback);
    }

    //广告加载回调
    private GMRewardedAdLoadCallback mGMRewardedAdLoadCallback = new GMRewardedAdLoadCallback() {

        /**
         * 视频素材缓存到本地
         */
        @Override
        public void onRewardVideoCached() {
            // Elapsed time is measured from startTime, set when loading begins. For example, a
            // start at 1000 ms and a cache at 1850 ms log 850ms.
            if(Global.isAppDebugMode())WELTENO.i(TAG,"onRewardVideoCached 时间："+(System.currentTimeMillis()-startTime)+"ms");
            // Only the cache-wait mode reports success here, so the host is told once the video
            // file is local.
            if(mCacheType == 0){
                XZGroMoreUtils.setAdInfoFromGromore(getmTrackingInfo(),mGMRewardAd.getBestEcpm());
                mActivity = null;
                printLoadAdInfo();
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }
        }

        /**
         * 广告加载成功
         */
        @Override
        public void onRewardVideoAdLoad() {
            if(Global.isAppDebugMode())WELTENO.i(TAG,"onRewardVideoAdLoad 时间："+(System.currentTimeMillis()-startTime)+"ms");
            if(mCacheType == 1){
                // The best eCPM among loaded candidates goes into the tracking info before the
                // host learns the ad is ready.
                XZGroMoreUtils.setAdInfoFromGromore(getmTrackingInfo(),mGMRewardAd.getBestEcpm());
                mActivity = null;
                printLoadAdInfo();
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }
        }

        /**
         * 广告加载失败
         *
         * @param adError 失败原因
         */
        @Override
        public void onRewardVideoLoadFail(AdError adError) {
            // Failure details are logged while mGMRewardAd is still set, then the error code is
            // passed on as a string.
            printLoadFailAdnInfo();
            mActivity = null;
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(adError.code), adError.message);
            }
        }
    };

    /**
     * 展示监听部分
     */
    private GMRewardedAdListener mGMRewardedAdListener = new GMRewardedAdListener() {

        /**
         * 跳过视频
         */
        @Override
        public void onSkippedVideo() {

        }

        /**
         * 广告展示
         */
        @Override
        public void onRewardedAdShow() {
            // The eCPM of the ad actually shown overwrites the load-time value in the tracking
            // info.
            XZGroMoreUtils.setAdInfoFromGromore(getmTrackingInfo(),mGMRewardAd.getShowEcpm());
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        /**
         * 广告展示失败
         *
         * @param adError 失败原因
         */
        @Override
        public void onRewardedAdShowFail(AdError adError) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed(adError.code + "", adError.message);
            }
        }

        /**
         * 广告点击
         */
        @Override
        public void onRewardClick() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        /**
         * 判断视频是否发放奖励
         */
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            if (mImpressionListener != null) {
                // The reward is granted only when the SDK verifies it. Otherwise the failure is
                // logged, and nothing happens without a listener.
                if (rewardItem.rewardVerify()) {
                    mImpressionListener.onReward();
                }else{
                    LogUtils.e(TAG,"gromore 奖励领取不成功 ~~~");
                }
            }
        }

        /**
         * 视频广告关闭
         */
        @Override
        public void onRewardedAdClosed() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        /**
         * 视频广告播放结束
         */
        @Override
        public void onVideoComplete() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        /**
         * 视频广告播放错误
         */
        @Override
        public void onVideoError() {
            if (mImpressionListener != null) {
                // The SDK gives no detail for video errors, so a fixed code 503 is reported.
                mImpressionListener.onRewardedVideoAdPlayFailed("503", "onVideoError");
            }
        }
    };



    @Override
    public void show(Activity activity) {
        if(isAdReady()){
            // The play listener is attached only at show time, so play events flow from this call
            // on.
            mGMRewardAd.setRewardAdListener(mGMRewardedAdListener);
            mGMRewardAd.showRewardAd(activity);
            printSHowAdInfo();
        }else{
            if (mImpressionListener != null) {
                // Showing before the ad is ready reports play failure with code 90000 instead of
                // showing.
                mImpressionListener.onRewardedVideoAdPlayFailed("90000","mGMRewardAd is null or  not ready");
            }
        }
    }



    @Override
    public void destory() {
        // Unregistering the config callback keeps a late config arrival from starting a load after
        // destruction.
        mActivity = null;
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
        mGMRewardAd = null;
        mGMRewardedAdLoadCallback = null;
        //移除configCallback监听
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    @Override
    public boolean isAdReady() {
        // Ready requires both a built ad and the SDK's own ready state.
        return mGMRewardAd != null && mGMRewardAd.isReady();
    }

    /**
     * Start of the current load, used only in the debug timing logs.
     */
    private long startTime = 0L;

    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if(Global.isAppDebugMode())WELTENO.i(TAG, "开始加载gromore");
        startTime = System.currentTimeMillis();
        // Server values are cast to String; a non-String value throws ClassCastException.
        String app_id = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        // If localExtra has no cache_type, mCacheType keeps its current value.
        mUserId = (String) localExtra.get("user_id");
        Object cacheType = localExtra.get("cache_type");
        // cache_type must be an Integer when present.
        if (cacheType != null) mCacheType = (Integer) cacheType;

        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }

        if (mActivity != null && mActivity.isDestroyed())
            mActivity = Global.getApp().currentActivity();
        // Without a listener, a missing activity does not stop loading here; it stops later in
        // loadAd.
        if ((mActivity == null || mActivity.isDestroyed()) && mLoadListener != null) {
            mLoadListener.onAdLoadError("404", "Context activity is null");
            return;
        }
        // Both ids are required; an empty-code error is reported and the SDK is not initialised.
        if(TextUtils.isEmpty(app_id) || TextUtils.isEmpty(slotId)){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }

        // SDK init finishes asynchronously through this callback; only success proceeds to
        // loading, and init errors are forwarded unchanged.
        XZGMAdManagerHolder.init(context, app_id, new XZIInitCallback() {
            @Override
            public void doFinish() {
                laodAdWithCallback();
            }

            @Override
            public void onError(String code, String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(code, msg);
                }
            }
        });
    }

    @Override
    public String getPlatformName() {
        return "gromore";
    }

    @Override
    public String getPlatformSDKVersion() {
        // The SDK version is read from the shared init holder.
        return XZGMAdManagerHolder.sdkVersion();
    }

    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }


    /**
     * Debug-only dump of the multi-bidding candidates, the best-priced slot and the whole cache
     * pool after a successful load.
     */
    public void printLoadAdInfo(){
        if(!Global.isAppDebugMode()) return;
        if(mGMRewardAd == null){
            return;
        }
        List<GMAdEcpmInfo> ecpmInfos = mGMRewardAd.getMultiBiddingEcpm();
        if (ecpmInfos != null) {
            //不为空，说明是多阶 + client bidding
            for (GMAdEcpmInfo adEcpmInfo : ecpmInfos) {
                WELTENO.i(TAG, "***多阶+client相关信息*** AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag()
                        + "  ErrorMsg:" + adEcpmInfo.getErrorMsg() + "  request_id:" + adEcpmInfo.getRequestId() + "  SdkName:" + adEcpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + adEcpmInfo.getCustomAdNetworkPlatformName());
            }
        }
        //价格最优的代码位信息
        GMAdEcpmInfo ecpmInfo = mGMRewardAd.getBestEcpm();
        if (ecpmInfo != null) {
            WELTENO.i(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType() + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag()
                    + "  ErrorMsg:" + ecpmInfo.getErrorMsg() + "  request_id:" + ecpmInfo.getRequestId() + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
        }
        //缓存池中的信息
        List<GMAdEcpmInfo> cacheList = mGMRewardAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo adEcpmInfo : cacheList) {
                WELTENO.i(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm() + "  LevelTag:" + adEcpmInfo.getLevelTag()
                        + "  ErrorMsg:" + adEcpmInfo.getErrorMsg() + "  request_id:" + adEcpmInfo.getRequestId() + "  SdkName:" + adEcpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + adEcpmInfo.getCustomAdNetworkPlatformName());
            }
        }
    }
    /**
     * Debug-only dump of the per-network load attempts after a failed load.
     */
    public void printLoadFailAdnInfo(){
        if(!Global.isAppDebugMode()) return;
        if(mGMRewardAd == null){
            return;
        }
        WELTENO.i(TAG, "reward ad loadinfos: " + mGMRewardAd.getAdLoadInfoList());
    }
    /**
     * Debug-only log of the network, slot and eCPM of the ad being shown; nothing is logged when
     * no show eCPM is available.
     */
    public void printSHowAdInfo(){
        if(!Global.isAppDebugMode()) return;
        if(mGMRewardAd == null){
            return;
        }
        GMAdEcpmInfo showEcpm = mGMRewardAd.getShowEcpm();
        if (showEcpm == null) return;

        WELTENO.i(TAG,"展示的广告信息 ："
                +"adNetworkPlatformName: "+showEcpm.getAdNetworkPlatformName()
                +"   CustomAdNetworkPlatformName: "+showEcpm.getCustomAdNetworkPlatformName()
                +"   adNetworkRitId: "+showEcpm.getAdNetworkRitId()
                +"   preEcpm: "+showEcpm.getPreEcpm()
        );
    }

}
