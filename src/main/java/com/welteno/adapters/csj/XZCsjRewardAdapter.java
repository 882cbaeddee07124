/*
 * Loads and shows one rewarded video ad through the ad SDK for this mediation layer.
 * innerLoadCustomNetworkAd reads app_id and slot_id, waits for XZCsjHolder.init to finish, then
 * startLoad builds an AdSlot from the screen size, the template flag and the local extras, and
 * requests the ad. The ad counts as ready only when the SDK reports it cached, which stores it in
 * mttRewardVideoAd. show attaches interactionListener to that ad and forwards its playback events
 * to mImpressionListener, and destory drops the ad and both listeners.
 */
package com.welteno.adapters.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welteno.adapters.XZCustomRewardVideoAdapter;
import com.welteno.init.XZCsjHolder;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdInfo;

import java.util.Map;

public class XZCsjRewardAdapter extends XZCustomRewardVideoAdapter {
    private static final String TAG = "XZCsjRewardAdapter";
    /**
     * Taken from the server extras in innerLoadCustomNetworkAd; used as the slot code id and
     * returned by getPlatformPlacementId.
     */
    private String   slotId;

    /**
     * Runs only from the init callback's doFinish, so the SDK is set up before createAdNative is
     * called.
     */
    private void startLoad(final Context cxt, Map<String, Object> localExtra, String personalizedTemplate) {
        TTAdNative ttAdNative = XZCsjHolder.get().createAdNative(cxt);
        AdSlot.Builder builder=new AdSlot.Builder().setCodeId(slotId);

        // The accepted image size is the full screen in pixels, for example 1080 x 2340.
        int imgWidth = cxt.getResources().getDisplayMetrics().widthPixels;
        int imgHeight = cxt.getResources().getDisplayMetrics().heightPixels;
        builder.setImageAcceptedSize(imgWidth, imgHeight);
        // Any throwable in the template branch is only logged, so the request still goes out
        // without an express size.
        try {
            //如果为1则是返回模板广告（模板广告需要调用模板广告View接口）
            if(!TextUtils.isEmpty(personalizedTemplate)) {
                if (TextUtils.equals("1", personalizedTemplate)) {
                    // Express sizes are given in dp, for example 1080 px at density 3.0 becomes
                    // 360 dp.
                    int dipWidth = px2dip(cxt, imgWidth);
                    int dipHeight = px2dip(cxt, imgHeight);
                    builder.setExpressViewAcceptedSize(dipWidth, dipHeight);
                }
            }
        }catch (Throwable t){ t.printStackTrace(); }
        //额外参数
        if(localExtra!=null){
            // A missing or non-Boolean value throws on unboxing or the cast and is ignored,
            // leaving the builder's default.
            try{ builder.setSupportDeepLink((Boolean)localExtra.get("ad_is_support_deep_link")); }
            catch (Exception e){}

            try{ //横竖屏参数控制
                // A missing key fails on toString and a non-number on parseInt; both are
                // swallowed, and values other than 1 or 2 leave the orientation unset.
                int ad_orientation = Integer.parseInt(localExtra.get("ad_orientation").toString());
                if(ad_orientation == 1){
                    builder.setOrientation(1);
                }else if(ad_orientation == 2){
                    builder.setOrientation(2);
                }
            }
            catch (Exception e){}
        }
        // Empty user id or user data are skipped, so the builder keeps its defaults.
        if(!TextUtils.isEmpty(this.mUserId)) builder.setUserID(this.mUserId);
        if(!TextUtils.isEmpty(this.mUserData)) builder.setMediaExtra(this.mUserData);

        builder.setAdCount(1);
        ttAdNative.loadRewardVideoAd(builder.build(), ttRewardAdListener);
    }

    /**
     * Non-null only from the cached callback until destory; isAdReady depends on it alone.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * The load counts as successful only in the cached callback that carries the ad; SDK errors
     * reach the load listener with their numeric code as a string.
     */
    TTAdNative.RewardVideoAdListener ttRewardAdListener = new TTAdNative.RewardVideoAdListener() {
        @Override public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

        }

        @Override
        public void onError(int errorCode, String message) {
            if(mLoadListener!=null) mLoadListener.onAdLoadError(String.valueOf(errorCode), message);
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            // Stored before notifying, so a listener that calls isAdReady or show right away finds
            // the ad.
            mttRewardVideoAd = ad;
            if(mLoadListener!=null) mLoadListener.onAdCacheLoaded();
        }
    };

    /**
     * Attached to the ad in show and maps each SDK playback event to the matching impression
     * callback.
     */
    TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        /** 激励视频广告被关闭 */
        @Override
        public void onAdClose() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }
        /** 激励视频广告页面展示 */
        @Override
        public void onAdShow() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }
        /** 激励视频广告被点击 */
        @Override
        public void onAdVideoBarClick() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onVideoError() {
            // The SDK gives no code here, so an empty code is reported.
            if(mImpressionListener!=null) mImpressionListener.onRewardedVideoAdPlayFailed("", "Callback VideoError");
        }

        @Override
        public void onVideoComplete() {
            if(mImpressionListener!=null) mImpressionListener.onRewardedVideoAdPlayEnd();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            //视频播放完毕，验证通过时的回调
            if(mImpressionListener!=null && rewardVerify) mImpressionListener.onReward();
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onRewardArrived(boolean b, int i, Bundle bundle) {

        }
    };

    @Override
    public boolean isAdReady() {
        return (mttRewardVideoAd != null);
    }

    @Override
    public void show(Activity activity) {
        // Needs a live activity and a loaded ad; otherwise the failure is reported with code "503"
        // and nothing is shown.
        if (activity != null && !activity.isDestroyed() && isAdReady()) {
            // Set right before showing so every playback callback reaches this adapter.
            mttRewardVideoAd.setRewardAdInteractionListener(interactionListener);
            mttRewardVideoAd.showRewardVideoAd(activity);
        }else{
            WELTENO.i(TAG, " show error!!:");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("503", "show failed");
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        // Both ids must be Strings in the server extras; another type throws ClassCastException
        // here.
        String  appId=(String) serverExtra.get("app_id");
        this.slotId = (String) serverExtra.get("slot_id");
        this.mUserId = (String)localExtra.get("user_id");
        final String personalizedTemplate = (String)serverExtra.get("personalized_template");

        // Without both ids the SDK is not initialized and the load fails at once.
        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(this.slotId)) {
            XZCsjHolder.init(context, appId, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    XZCsjRewardAdapter.this.startLoad(context, localExtra, personalizedTemplate);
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

    @Override
    public void destory() {
        // Detaches the listener and clears the ad so isAdReady turns false; with both listener
        // fields nulled, this instance should not be loaded or shown again.
        TTRewardVideoAd ad = mttRewardVideoAd;
        if(ad!=null) {
            ad.setRewardAdInteractionListener(null);
            mttRewardVideoAd = null;
        }
        XZAdInfo xzAdInfo = getmTrackingInfo();
        if(xzAdInfo!=null) xzAdInfo.destroy();
        setmTrackingInfo(null);

        ttRewardAdListener = null;
        interactionListener = null;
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
    /**
     * Divides pixels by the screen density and rounds half up through +0.5 and truncation, for
     * example 1080 / 2.75 = 392.7, which gives 393. A density of zero or below is treated as 1.
     */
    private static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if(scale<=0) scale = 1;
        return (int) (pxValue / scale + 0.5f);
    }
}
