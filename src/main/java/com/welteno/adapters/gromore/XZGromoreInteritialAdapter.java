/*
 * Adapts a GroMore interstitial ad to the XZCustomInterstitialAdapter contract. A load reads app
 * and slot ids from the parameter map and resolves a live Activity. It then initialises the SDK
 * through XZGMAdManagerHolder and starts the ad request, either at once or after the SDK config
 * arrives. Load and show callbacks copy eCPM details into the tracking record and forward events
 * to the inherited load and impression listeners. The GMInterstitialAd instance is shared state:
 * startLoad creates it, show and isAdReady depend on it, and destory tears it down.
 */
package com.welteno.adapters.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.alneto.model.Global;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.init.XZGMAdManagerHolder;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.WELTENO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XZGromoreInteritialAdapter extends XZCustomInterstitialAdapter{
    private Activity mActivity;
    private static final String TAG = "XZGrInteritialAdapter";
    private GMInterstitialAd mInterstitialAd;

    private static ConcurrentHashMap<String, WindInterstitialAd> interstitialAdMap = new ConcurrentHashMap<>();
    private String slotId;

    /**
     * Load results from the SDK. A failure is reported with code "404" and a message that embeds
     * the SDK error message and code in brackets.
     */
    private  GMInterstitialAdLoadCallback mGMInterstitialAdLoadCallback = new GMInterstitialAdLoadCallback() {
        @Override
        public void onInterstitialLoadFail(AdError adError) {
            if(mLoadListener!=null){
                mLoadListener.onAdLoadError("404","缓存失败-"+adError.message+ "["+ adError.code+"]");
            }
        }

        @Override
        public void onInterstitialLoad() {
            // The best eCPM is recorded before the listener is told the ad is cached, so the
            // listener already sees pricing. The Activity reference is then dropped, and startLoad
            // fetches a fresh one on the next load.
            XZGroMoreUtils.setAdInfoFromGromore(getmTrackingInfo(), mInterstitialAd.getBestEcpm());
            mActivity = null;
            if(mLoadListener != null){
                mLoadListener.onAdCacheLoaded();
            }
        }

    };

    /**
     * Forwards show-time SDK events to the impression listener. The opened and left-application
     * events are ignored.
     */
    private GMInterstitialAdListener interstitialListener = new GMInterstitialAdListener() {
        @Override
        public void onInterstitialAdClick() {
            if(mImpressListener != null){
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onInterstitialClosed() {
            if(mImpressListener != null){
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onInterstitialShow() {
            // Overwrites the load-time pricing with the eCPM of the ad actually shown, which may
            // differ from the best one at load.
            XZGroMoreUtils.setAdInfoFromGromore(getmTrackingInfo(), mInterstitialAd.getShowEcpm());
            if(mImpressListener != null){
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {
            if(mImpressListener != null){
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }

    };

    /**
     * Runs when the SDK config becomes available after being missing. It is registered only from
     * loadAdWithCallback and unregistered in destory.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            WELTENO.i(TAG, "load ad 在config 回调中加载广告");
            startLoad();
        }
    };

    @Override
    public void show(Activity activity) {
        // When no ad is ready, this reports a play failure instead of showing. The listener is
        // attached just before showAd so that show events reach it.
        if(isAdReady()){
            mInterstitialAd.setAdInterstitialListener(interstitialListener);
            mInterstitialAd.showAd(activity);
            printShowAdInfo();
        }else {
            if(mImpressListener != null){
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }

    }
    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> map, Map<String, Object> map1) {
        // app_id and slot_id come from the first map and user_id from the second. slotId is kept
        // for startLoad and getPlatformPlacementId.
        String appId =  (String)map.get("app_id");
        String appKey =  (String)map.get("app_key");
        slotId = (String)map.get("slot_id");
        mUserId = (String) map1.get("user_id");
        if(context instanceof Activity){
            mActivity = (Activity) context;
        }

        // A destroyed Activity is replaced with the app's current Activity, which may itself be
        // null.
        if(mActivity != null && mActivity.isDestroyed()){
            mActivity = Global.getApp().currentActivity();
        }
        // With a load listener present, an unusable Activity is reported as an error and loading
        // returns here.
        if(mActivity == null || mActivity.isDestroyed()){
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("404", "Context activity is null");
                return;
            }
        }


        // Empty ids are reported with an empty error code, and loading stops whether or not a
        // listener is set.
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)){
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }

        // Loading continues only from doFinish. Init errors are passed to the load listener with
        // their own code and message.
        XZGMAdManagerHolder.init(context,appId, new XZIInitCallback() {
            @Override
            public void onError(String code, String message) {
                if(mLoadListener != null){
                    mLoadListener.onAdLoadError(code, message);
                }

            }

            @Override
            public void doFinish() {
                loadAdWithCallback();
            }
        });
    }
    /**
     * Starts the request directly when the SDK config is already loaded. Otherwise it waits for
     * mSettingConfigCallback to call startLoad.
     */
    public void loadAdWithCallback() {
        //接入方调用load方法前，判断配置信息是否存在
        if(GMMediationAdSdk.configLoadSuccess()){
            WELTENO.i(TAG, "load ad 当前config配置存在，直接加载广告");
            startLoad();
        }else {
            WELTENO.i(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void startLoad() {
        // The Activity is resolved again because onInterstitialLoad clears it, and time may pass
        // between the load call and the config callback.
        if(mActivity == null){
            mActivity = Global.getApp().currentActivity();
        }
        if(mActivity != null && mActivity.isDestroyed()){
            mActivity = Global.getApp().currentActivity();
        }
        if(mActivity == null || mActivity.isDestroyed()){
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("404", "Context activity is null");
                return;
            }
        }
        // Each load creates a new ad object bound to the resolved Activity and the slot id from
        // the parameter map.
        mInterstitialAd = new GMInterstitialAd(mActivity, slotId);


        // Uses the default Baidu and GDT option builders, a 600x600 image size and half volume.
        GMAdSlotInterstitial gmAdSlotInterstitial = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .build();
        mInterstitialAd.loadAd(gmAdSlotInterstitial, mGMInterstitialAdLoadCallback);
    }
    /**
     * Destroys the ad and drops the Activity and load callback. It also unregisters the config
     * callback so that a late config arrival no longer triggers startLoad.
     */
    @Override
    public void destory() {
        mActivity = null;
        if(mInterstitialAd != null){
            mInterstitialAd.destroy();
        }

        mGMInterstitialAdLoadCallback = null;

        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    @Override
    public String getPlatformName() {
        return "gromore";
    }

    @Override
    public String getPlatformPlacementId() {
        // Null until innerLoadCustomNetworkAd has read slot_id.
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZGMAdManagerHolder.sdkVersion();
    }

    @Override
    public boolean isAdReady() {

        // False before the first startLoad and whenever the SDK reports the current ad as not
        // ready.
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    /**
     * Logs three views of the last load: every multi-bidding result, the best-priced entry, and
     * every ad left in the cache pool. Each null list or entry is skipped.
     */
    public void printLoadAdInfo() {
        if (mInterstitialAd == null) {
            return;
        }
        //获取缓存成功后的所有返回实例，主要用于多阶bidding及bidding时输出
        List<GMAdEcpmInfo> adLoadInfoList = mInterstitialAd.getMultiBiddingEcpm();
        if (adLoadInfoList != null) {
            for (GMAdEcpmInfo adLoadInfo : adLoadInfoList) {
                WELTENO.i(TAG,  "***多阶+client相关信息*** AdNetworkPlatformId"+adLoadInfo.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:"+adLoadInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:"+adLoadInfo.getReqBiddingType()
                        + "  PreEcpm:"+ adLoadInfo.getPreEcpm()
                        + "  LevelTag:"+ adLoadInfo.getLevelTag()
                        + "  ErrorMsg:"+ adLoadInfo.getErrorMsg()
                        + "  request_id:"+ adLoadInfo.getRequestId()
                        + "  SdkName:"+adLoadInfo.getAdNetworkPlatformName()
                        + "  CustomSdkName:"+adLoadInfo.getCustomAdNetworkPlatformName()
                );
            }
        }

        GMAdEcpmInfo bestEcpm = mInterstitialAd.getBestEcpm();
        if (bestEcpm != null) {
            WELTENO.i(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId"+bestEcpm.getAdNetworkPlatformId()
                    + "  AdNetworkRitId:"+bestEcpm.getAdNetworkRitId()
                    + "  ReqBiddingType:"+bestEcpm.getReqBiddingType()
                    + "  PreEcpm:"+ bestEcpm.getPreEcpm()
                    + "  LevelTag:"+ bestEcpm.getLevelTag()
                    + "  ErrorMsg:"+ bestEcpm.getErrorMsg()
                    + "  request_id:"+ bestEcpm.getRequestId()
                    + "  SdkName:"+bestEcpm.getAdNetworkPlatformName()
                    + "  CustomSdkName:"+bestEcpm.getCustomAdNetworkPlatformName()
            );
        }

        //获取缓存池中剩余的所有广告信息
        List<GMAdEcpmInfo> cacheList = mInterstitialAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo adEcpmInfo : cacheList) {
                WELTENO.i(TAG,  "***缓存池的全部信息*** AdNetworkPlatformId"+adEcpmInfo.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:"+adEcpmInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:"+adEcpmInfo.getReqBiddingType()
                        + "  PreEcpm:"+ adEcpmInfo.getPreEcpm()
                        + "  LevelTag:"+ adEcpmInfo.getLevelTag()
                        + "  ErrorMsg:"+ adEcpmInfo.getErrorMsg()
                        + "  request_id:"+ adEcpmInfo.getRequestId()
                        + "  SdkName:"+adEcpmInfo.getAdNetworkPlatformName()
                        + "  CustomSdkName:"+adEcpmInfo.getCustomAdNetworkPlatformName()
                );
            }
        }
    }

    /**
     * 输出本次竞价中各adn的加载信息
     */
    public void printLoadFailAdnInfo() {
        if (mInterstitialAd == null) {
            return;
        }
        WELTENO.i(TAG, "reward ad loadinfos: " + mInterstitialAd.getAdLoadInfoList());
    }

    /**
     * 输出本次展示的广告信息
     */
    public void printShowAdInfo() {
        if (mInterstitialAd == null) {
            return;
        }
        GMAdEcpmInfo adShowInfo = mInterstitialAd.getShowEcpm();
        if (adShowInfo == null) {
            return;
        }
        WELTENO.i(TAG,  "展示的广告信息 ：adNetworkPlatformName: "+adShowInfo.getAdNetworkPlatformName()+
                "   CustomAdNetworkPlatformName: "+adShowInfo.getCustomAdNetworkPlatformName()+
                "   adNetworkRitId: "+adShowInfo.getAdNetworkRitId()+
                "   preEcpm: "+adShowInfo.getPreEcpm());
    }

}
