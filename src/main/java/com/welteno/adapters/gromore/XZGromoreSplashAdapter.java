/*
 * Adapts a GroMore splash ad to the XZCustomSplashAdapter contract. A load request reads app_id
 * and slot_id from the server parameters and initialises the GroMore SDK through
 * XZGMAdManagerHolder. Only from the init callback's doFinish does startLoad build a GMSplashAd
 * bound to a live Activity and start loading. The load callback sets isLoaded, records pricing in
 * the tracking info and notifies mLoadListener; show then puts the ad into the caller's container,
 * and the show listener forwards show, click and dismiss events to mImpressionListener. destory
 * releases the ad and both listeners, so it belongs after all other calls.
 */
package com.welteno.adapters.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.alneto.model.Global;
import com.welteno.adapters.XZCustomSplashAdapter;
import com.welteno.init.XZGMAdManagerHolder;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.WELTENO;

import java.util.List;
import java.util.Map;

/**
 * 开屏
 */
public class XZGromoreSplashAdapter extends XZCustomSplashAdapter {
    private static final String TAG = "XZGromoreSplashAdapter";

    /**
     * Set from server parameters on each load and returned by getPlatformPlacementId, so that
     * method returns null before the first load.
     */
    private String slotId;
    /**
     * GroMore 开屏广告对象
     */
    private GMSplashAd mSplashAd;

    /**
     * Becomes true only in onSplashAdLoadSuccess and is the whole answer of isAdReady, which
     * decides whether show displays the ad or reports a dismiss.
     */
    private boolean isLoaded = false;

    /**
     * Held only while a load is in flight: success, failure and destory each clear it, so this
     * adapter keeps no Activity after the SDK answers.
     */
    private Activity mActivity;

    private GMSplashAdLoadCallback mGMSplashAdLoadCallback = new GMSplashAdLoadCallback() {
        @Override
        public void onSplashAdLoadSuccess() {
            // Writes the best ecpm into the tracking info before the listener is told, so the
            // price is already recorded when onAdCacheLoaded runs.
            XZGroMoreUtils.setAdInfoFromGromore(getmTrackingInfo(), mSplashAd.getBestEcpm());
            mActivity=null;
            printInfo();
            // Set before notifying the listener so a caller that checks isAdReady or calls show
            // from onAdCacheLoaded finds the ad ready.
            isLoaded = true;
            if (mLoadListener!=null)
            mLoadListener.onAdCacheLoaded();

        }


        @Override
        public void onSplashAdLoadFail(AdError adError) {
            // The numeric SDK code is turned into a string by concatenation, for example 40000
            // becomes "40000", to fit the listener's string parameters.
            mActivity=null;
            if (mLoadListener!=null)
            mLoadListener.onAdLoadError(adError.code+"",adError.message);
        }

        // A timeout changes neither isLoaded nor mLoadListener, so no load result reaches the
        // caller on this path.
        @Override
        public void onAdLoadTimeout() {

        }
    };

    private GMSplashAdListener mSplashAdListener = new GMSplashAdListener() {
        @Override
        public void onAdShow() {
            // Replaces the load-time best ecpm in the tracking info with the price of the ad
            // actually shown, which can differ.
            XZGroMoreUtils.setAdInfoFromGromore(getmTrackingInfo(), mSplashAd.getShowEcpm());
            if (mImpressionListener!=null)
            mImpressionListener.onSplashAdShow();
        }


        // A failed show is reported as a dismiss, giving the caller the same end event as a normal
        // close.
        @Override
        public void onAdShowFail(AdError adError) {
            if (mImpressionListener!=null)
                mImpressionListener.onSplashAdDismiss();
        }

        @Override
        public void onAdSkip() {
            if (mImpressionListener!=null)
            mImpressionListener.onSplashAdDismiss();
        }


        @Override
        public void onAdDismiss() {
            if (mImpressionListener!=null)
                mImpressionListener.onSplashAdDismiss();
        }

        @Override
        public void onAdClicked() {
            if (mImpressionListener!=null)
            mImpressionListener.onSplashAdClicked();
        }
    };


    /**
     * When no ad has loaded, the caller still gets onSplashAdDismiss, so a splash screen waiting
     * for that event does not hang.
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
        if (isAdReady()){
            mSplashAd.showAd(container);
        }else {
            if (mImpressionListener!=null)
            mImpressionListener.onSplashAdDismiss();
        }

    }

    @Override
    protected void innerLoadCustomNetworkAd(Context context,Map<String, Object> serverParmas, Map<String, Object> trackingInfo) {
        // Values are cast straight to String; a non-String value throws ClassCastException.
        String appId = (String) serverParmas.get("app_id");
        String appKey = (String) serverParmas.get("app_key");
        slotId = (String) serverParmas.get("slot_id");
        mUserId = (String) trackingInfo.get("user_id");
        // A null or empty app_id or slot_id fails the load with an empty code and skips SDK init
        // entirely.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }
        // Loading waits on the init result: doFinish continues with the same context and
        // trackingInfo, and onError passes the SDK code and message to mLoadListener.
        XZGMAdManagerHolder.init(context, appId, new XZIInitCallback() {
            @Override
            public void doFinish() {
                startLoad(context,trackingInfo);
            }

            @Override
            public void onError(String code, String msg) {
                if (mLoadListener!=null)
                mLoadListener.onAdLoadError(code,msg);
            }
        });




    }


    private void startLoad(Context context,Map<String, Object> trackingInfo){
        //准备联网请求
        //判断Context是否为Activity
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("404", "is not activity");
            }
            return;

        }
        if (mActivity == null) {
            mActivity = Global.getApp().currentActivity();
        }
        // A destroyed Activity is swapped for whatever Global reports as the current Activity.
        if (mActivity != null && mActivity.isDestroyed()) {
            mActivity = Global.getApp().currentActivity();
        }

        // If no usable Activity remains, the load ends with "404" before any SDK object is
        // created.
        if (mActivity == null || mActivity.isDestroyed()) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("404", "Context activity is null");
            }
            return;
        }
        // Unboxing needs time_out present as an Integer: a missing key throws NullPointerException
        // and another type throws ClassCastException.
        int timeOut = (int) trackingInfo.get("time_out");




        mSplashAd = new GMSplashAd(mActivity, slotId);

        // The show listener is attached before loading so no show event is missed.
        mSplashAd.setAdSplashListener(mSplashAdListener);


        // The ad is sized to the Activity's screen width and height, preloads, plays unmuted at
        // full volume and uses the time_out value as its load timeout.
        GMAdSlotSplash mGMAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(mActivity), UIUtils.getScreenHeight(mActivity))
                .setSplashPreLoad(true)
                .setMuted(false)
                .setVolume(1.f)
                .setTimeOut(timeOut)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .setSplashShakeButton(true)
                .build();
        // The result arrives in mGMSplashAdLoadCallback, which sets isLoaded or reports the error.
        mSplashAd.loadAd(mGMAdSlotSplash, mGMSplashAdLoadCallback);

    }

    @Override
    public void destory() {
        if (mSplashAd!=null)
        mSplashAd.destroy();
        mActivity=null;
        mGMSplashAdLoadCallback=null;
        mSplashAdListener=null;
    }

    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZGMAdManagerHolder.sdkVersion();
    }

    @Override
    public boolean isAdReady() {
        return isLoaded;
    }

    @Override
    public String getPlatformName() {
        return "gromore";
    }


    /**
     * Writes diagnostics only: the multi-level bidding entries, the best-priced entry, the whole
     * cache pool, the shown ad and the SDK load info, each skipped when the SDK returns null.
     * Called after a successful load.
     */
    public void printInfo(){
        if (mSplashAd==null) return;

        List<GMAdEcpmInfo> ecpmInfos = mSplashAd.getMultiBiddingEcpm();
        if (null != ecpmInfos) {
            for (GMAdEcpmInfo ecpmInfo : ecpmInfos) {
                WELTENO.i("XZGromoreSplashAdapter","多阶+client相关信息 " + "AdNetworkPlatformId"
                        + ecpmInfo.getAdNetworkPlatformId()  + "  AdNetworkRitId:"
                        + ecpmInfo.getAdNetworkRitId()       + "  ReqBiddingType:"
                        + ecpmInfo.getReqBiddingType()       + "  PreEcpm:"
                        + ecpmInfo.getPreEcpm()              + "  LevelTag:"
                        + ecpmInfo.getLevelTag()             + "  ErrorMsg:"
                        + ecpmInfo.getErrorMsg()             + "  request_id:"
                        + ecpmInfo.getRequestId()            + "  SdkName:"
                        + ecpmInfo.getAdNetworkPlatformName()+ "  CustomSdkName:"
                        + ecpmInfo.getCustomAdNetworkPlatformName());
            }
        }

        GMAdEcpmInfo bestEcpm = mSplashAd.getBestEcpm();
        if (null != bestEcpm) {
            WELTENO.i("XZGromoreSplashAdapter","***实时填充/缓存池中价格最优的代码位信息*** " + "AdNetworkPlatformId"
                    + bestEcpm.getAdNetworkPlatformId() + "  AdNetworkRitId:"
                    + bestEcpm.getAdNetworkRitId()      + "  ReqBiddingType:"
                    + bestEcpm.getReqBiddingType()      + "  PreEcpm:"
                    + bestEcpm.getPreEcpm()             + "  LevelTag:"
                    + bestEcpm.getLevelTag()            + "  ErrorMsg:"
                    + bestEcpm.getErrorMsg()            + "  request_id:"
                    + bestEcpm.getRequestId()           + "  SdkName:"
                    + bestEcpm.getAdNetworkPlatformName()+ "  CustomSdkName:"
                    + bestEcpm.getCustomAdNetworkPlatformName());
        }

        List<GMAdEcpmInfo> cacheList = mSplashAd.getCacheList();
        if (null != cacheList) {
            for (GMAdEcpmInfo ecpm : cacheList) {
                WELTENO.i("XZGromoreSplashAdapter","***缓存池的全部信息*** " + "AdNetworkPlatformId"
                        + ecpm.getAdNetworkPlatformId() + "  AdNetworkRitId:"
                        + ecpm.getAdNetworkRitId()      + "  ReqBiddingType:"
                        + ecpm.getReqBiddingType()      + "  PreEcpm:"
                        + ecpm.getPreEcpm()             + "  LevelTag:"
                        + ecpm.getLevelTag()            + "  ErrorMsg:"
                        + ecpm.getErrorMsg()            + "  request_id:"
                        + ecpm.getRequestId()           + "  SdkName:"
                        + ecpm.getAdNetworkPlatformName()+ "  CustomSdkName:"
                        + ecpm.getCustomAdNetworkPlatformName());
            }
        }

        GMAdEcpmInfo currentEcpm = mSplashAd.getShowEcpm();
        if (null != currentEcpm) {
            Logger.e("XZGromoreSplashAdapter", "展示的广告信息 ：adNetworkPlatformName: "
                    + currentEcpm.getAdNetworkPlatformName () + "   CustomAdNetworkPlatformName: "
                    + currentEcpm.getCustomAdNetworkPlatformName () + "   adNetworkRitId: "
                    + currentEcpm.getAdNetworkRitId () + "   preEcpm: "
                    + currentEcpm.getPreEcpm ());
        }
        if (mSplashAd != null) {
            WELTENO.i("XZGromoreSplashAdapter","ad load infos: " +
                    mSplashAd.getAdLoadInfoList());
        }
    }
}
