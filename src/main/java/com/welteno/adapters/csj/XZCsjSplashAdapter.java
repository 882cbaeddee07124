/*
 * Loads a splash ad through the ad SDK and shows it inside a caller-given container.
 * innerLoadCustomNetworkAd reads app_id, slot_id and the template flag, then starts the load after
 * XZCsjHolder.init reports completion. startLoad sizes the slot from width and height in the local
 * extras and posts the request to the main thread with a timeout. splashAdListener stores the
 * loaded ad, show adds its view to the container, and the adapter itself receives the click, show,
 * skip and time-over events.
 */
package com.welteno.adapters.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.alneto.utils.LogUtils;
import com.welteno.adapters.XZCustomSplashAdapter;
import com.welteno.init.XZCsjHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.Map;

public class XZCsjSplashAdapter extends XZCustomSplashAdapter implements TTSplashAd.AdInteractionListener {
    private static final String TAG = "XZCsjSplashAdapter";
    String appId="";
    String slotId="";
    /**
     * Load timeout in milliseconds, passed to loadSplashAd.
     */
    int mFetchAdTimeout = 4000;
    /**
     * "1" also sets an express view size; it is reset to "0" when the server extras lack the key.
     */
    String personalizedTemplate="";

    /**
     * Non-null from onSplashAdLoad until destory.
     */
    TTSplashAd splashAd;

    /**
     * Each failure, a timeout included, goes to the load listener; a timeout has an empty code.
     */
    private TTAdNative.SplashAdListener splashAdListener = new TTAdNative.SplashAdListener() {
        @Override public void onError(int code, String message) {
            if (mLoadListener != null) mLoadListener.onAdLoadError(code+"", message);
        }
        @Override
        public void onTimeout() {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "onTimeout");
            }
        }
        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            splashAd = ad;
            if(mLoadListener!=null) mLoadListener.onAdCacheLoaded();
        }
    };

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object>  ad_CustomParam, final Map<String, Object> localExtra) {
        // Only the presence of the keys is checked; their values go to init unchanged.
        if(ad_CustomParam.containsKey("app_id") && ad_CustomParam.containsKey("slot_id")){
            appId = (String)ad_CustomParam.get("app_id");
            slotId = (String)ad_CustomParam.get("slot_id");
            personalizedTemplate = "0";
            if(ad_CustomParam.containsKey("personalized_template")){
                personalizedTemplate = (String)ad_CustomParam.get("personalized_template");
            }
            XZCsjHolder.init(context, appId, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    startLoad(context, localExtra);
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    if(mLoadListener!=null) mLoadListener.onAdLoadError(errCode, errMsg);
                }
            });
        }else{
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
        }
    }

    private void startLoad(Context context, Map<String, Object> localExtra){
        TTAdNative ttAdManager= TTAdSdk.getAdManager().createAdNative(context);
        final AdSlot.Builder builder=new AdSlot.Builder().setCodeId(slotId);
        int imgWidth = 0;
        int imgHeight = 0;
        try {
            // A missing key gives 0, and a bad number or a null map is caught and leaves 0.
            imgWidth = localExtra.containsKey("key_width")? Integer.parseInt(localExtra.get("key_width").toString()):0;
        }
        catch (Throwable t){ t.printStackTrace(); }
        try {
            imgHeight = localExtra.containsKey("key_height")? Integer.parseInt(localExtra.get("key_height").toString()):0;
        }
        catch (Throwable t){ t.printStackTrace(); }
        builder.setImageAcceptedSize(imgWidth, imgHeight);
        // The express size is in dp, for example 1080 px at density 3.0 becomes 360 dp.
        if(TextUtils.equals("1", personalizedTemplate)) {
            int dipWidth = px2dip(context, imgWidth);
            int dipHeight = px2dip(context, imgHeight);   //Csj 传入的是dp
            builder.setExpressViewAcceptedSize(dipWidth, dipHeight);
        }
        // The slot is built and the load is requested on the main thread; builder is final so the
        // Runnable can capture it.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdSlot slot = builder.build();
                ttAdManager.loadSplashAd(slot, splashAdListener, mFetchAdTimeout);
            }
        });
    }

    @Override
    public boolean isAdReady() {
        return (splashAd != null);
    }

    @Override
    public void show(Activity activity, ViewGroup adcontainer) {
        try {
            // When no ad is loaded, the caller gets a dismissal instead of an error.
            if(isAdReady()){
                splashAd.setSplashInteractionListener(this);
                View splashView = splashAd.getSplashView();
                // A null view adds nothing and fires no callback.
                if (splashView != null) {
                    adcontainer.addView(splashView);
                }
            }
            else {
                if(mImpressionListener!=null) mImpressionListener.onSplashAdDismiss();
            }
        }
        catch (Exception e){
            if(mImpressionListener!=null) mImpressionListener.onShowAdError("503", "显示失败");
            LogUtils.e(TAG, e.getMessage());
        }
    }

    @Override
    public void destory() {
        // Removes all three listeners from the ad and clears it, so isAdReady turns false.
        TTSplashAd ad = splashAd;
        if(ad!=null) {
            ad.setSplashInteractionListener(null);
            ad.setDownloadListener(null);
            ad.setSplashClickEyeListener(null);
            splashAd = null;
        }
        splashAdListener = null;
    }

    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZCsjHolder.sdkVersion();
    }

    @Override
    public String getPlatformName() {
        return "csj";
    }
    @Override
    public void onAdClicked(View view, int type) {
        if(mImpressionListener!=null) mImpressionListener.onSplashAdClicked();
    }
    @Override
    public void onAdShow(View view, int type) {
        if(mImpressionListener!=null) mImpressionListener.onSplashAdShow();
    }
    /**
     * Skipping and running out of time both end the splash as a dismissal.
     */
    @Override
    public void onAdSkip() {
        if(mImpressionListener!=null) mImpressionListener.onSplashAdDismiss();
    }
    @Override
    public void onAdTimeOver() {
        if(mImpressionListener!=null) mImpressionListener.onSplashAdDismiss();
    }

    /**
     * Same conversion as the reward adapter: pixels divided by density, rounded half up, with
     * density at or below 0 taken as 1.
     */
    private static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if(scale<=0) scale = 1;
        return (int) (pxValue / scale + 0.5f);
    }
}
