/*
 * Loads native ads for a GroMore slot and delivers each one to the load listener, wrapped as an
 * XZGromoreNativeExpressAd. innerLoadCustomNetworkAd reads the ids and the requested count, then
 * initializes the SDK. When that finishes, loadAdWithCallback calls loadAd at once or waits for
 * the SDK config callback. The load callback turns the returned ads into an array and passes it
 * on, so this adapter keeps no loaded ads of its own. destory clears the shared context, which
 * stops a load that is still waiting for initialization.
 */
package com.welteno.adapters.gromore;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.welteno.adapters.XZCustomNativeAdapter;
import com.welteno.api.natives.XZCustomNativeAd;
import com.welteno.init.XZGMAdManagerHolder;
import com.welteno.init.XZKuaiShouHolder;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.WELTENO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XZGromoreNativeAdapter extends XZCustomNativeAdapter {

    private static final String TAG = "XZAdCacheDataMgr";
    /**
     * Any Context, not only an Activity. It is used to build the ad and to read the screen width,
     * and destory sets it to null.
     */
    private Context mActivity;
    private String slotId;
    /**
     * Number of ads to request: taken from "request_ad_num", 1 if that key is absent.
     */
    private int mAdCount;
    private int mStyleType;

    //Gromore---------------------------------------------start
    private GMUnifiedNativeAd mGMUnifiedNativeAd;
    //Gromore---------------------------------------------end

    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appId = (String) serverExtra.get("app_id");
        String appKey = (String) serverExtra.get("app_key");
        slotId = (String) serverExtra.get("slot_id");
        mUserId = (String) localExtra.get("user_id");
        if (localExtra.containsKey("request_ad_num")) {
            // The value must be an Integer; if the key is present but holds null, unboxing it to
            // int throws.
            mAdCount = (Integer) localExtra.get("request_ad_num");
        } else {
            mAdCount = 1;
        }
        mActivity = context;
        // Both app_id and slot_id must be non-empty, or the load fails with an empty error code.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(slotId)) {
            //初始化SDK
            XZGMAdManagerHolder.init(context, appId, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    // Skips the load if destory has already run while initialization was still in
                    // progress.
                    if (null == mActivity) {
                        return;
                    }
                    loadAdWithCallback();
                }

                @Override
                public void onError(String code, String message) {
                    if (null != mLoadListener) {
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

    //Gromore---------------------------------------------start
    public void loadAdWithCallback() {
        //判断config 配置是否存在
        if (GMMediationAdSdk.configLoadSuccess()) {
            WELTENO.i(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            WELTENO.i(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //监听config 回调
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Registered only when no SDK config exists yet; it loads once the config arrives and is
     * unregistered in destory.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            WELTENO.i(TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    private void loadAd() {
        // Each load creates a new instance, and destory frees only the most recent one.
        mGMUnifiedNativeAd = new GMUnifiedNativeAd(mActivity, slotId);
        GMAdSlotGDTOption.Builder gmAdSlotGDTOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption();
        // The image width is the screen width in dp and the height is fixed at 340, e.g. a
        // 360dp-wide screen asks for 360x340. The ad count is mAdCount.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gmAdSlotGDTOptionBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)//设置广告期望模板类型
                .setImageAdSize((int) UIUtils.getScreenWidthDp(mActivity.getApplicationContext()), 340)
                .setAdCount(mAdCount).build();

        mGMUnifiedNativeAd.loadAd(adSlot, mGMNativeAdLoadCallback);
    }

    private GMNativeAdLoadCallback mGMNativeAdLoadCallback = new GMNativeAdLoadCallback() {
        @Override
        public void onAdLoaded(List<GMNativeAd> ads) {
            // The number of ads is logged only in debug mode.
            if (Global.isAppDebugMode()) {
                LogUtils.i(TAG, "XZGromoreNativeAdapter---" + ads.size());
            }
            List<XZCustomNativeAd> xzCustomNativeAds = new ArrayList<>();
            for (GMNativeAd ad : ads) {
                // Each SDK ad is wrapped with a false flag and handed on as a generic
                // XZCustomNativeAd.
                XZGromoreNativeExpressAd nativeExpressAd = new XZGromoreNativeExpressAd(ad, false);
                xzCustomNativeAds.add(nativeExpressAd);
            }

            if (null != mLoadListener) {
                // An empty list gives a zero-length array. If no listener is set, the wrapped ads
                // are dropped.
                XZCustomNativeAd[] arrayAds = xzCustomNativeAds.toArray(new XZCustomNativeAd[xzCustomNativeAds.size()]);
                mLoadListener.onAdCacheLoaded(arrayAds);
            }
        }

        @Override
        public void onAdLoadedFail(AdError adError) {
            if (Global.isAppDebugMode()) {
                LogUtils.i(TAG, "onAdLoadedFail---" + adError.code + "," + adError.message);
            }
            if (null != mLoadListener) {
                // The numeric code becomes a string through concatenation, e.g. code 123 becomes
                // "123".
                mLoadListener.onAdLoadError("" + adError.code, adError.message);
            }
        }
    };
    //Gromore---------------------------------------------end


    @Override
    public boolean isAdReady() {
        // Loaded ads go to the listener and are not kept here, so this adapter always reports not
        // ready.
        return false;
    }

    @Override
    public void clearImpressionListener() {

    }

    @Override
    public void destory() {
        //Gromore---------------------------------------------start
        if (mGMUnifiedNativeAd != null) {
            // Frees the newest ad instance, clears the context so a pending doFinish does nothing,
            // drops the load callback and unregisters the config callback.
            mGMUnifiedNativeAd.destroy();
        }
        mActivity = null;
        mGMNativeAdLoadCallback = null;
        //取消注册SDK相关的配置监听
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        //Gromore---------------------------------------------end
    }

    @Override
    public String getPlatformPlacementId() {
        // This is null until innerLoadCustomNetworkAd has read slot_id.
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZKuaiShouHolder.sdkVersion();
    }

    @Override
    public String getPlatformName() {
        return "gromore";
    }

}
