/*
 * Connects the com.qq.e unified interstitial SDK to XZCustomInterstitialAdapter for interstitial
 * placements. Loading runs in three steps: server-map validation, XZYlhHolder.doInit, then, from
 * doFinish, creation of a UnifiedInterstitialAD with video options and a loadAD call.
 * interstitialADListener turns caching and no-ad results into mLoadListener events, and open,
 * click and close into mImpressListener events. show displays the ad as a popup only when
 * isAdReady holds, and otherwise signals a failed play.
 */
package com.welteno.adapters.ylh;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.init.XZYlhHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.Map;

public class XZYlhInteritialAdapter extends XZCustomInterstitialAdapter {
    private UnifiedInterstitialAD unifiedInterstitialAD;
    private String slotId;


    private UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {

        }

        @Override
        public void onVideoCached() {
            // The framework hears of a loaded ad only after the video is cached. onADReceive is
            // ignored.
            if (null != mLoadListener) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            if (null != mLoadListener) {
                // The integer code is concatenated onto an empty string, so 12 yields "12". It is
                // sent together with the SDK's error message.
                mLoadListener.onAdLoadError("" + adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADOpened() {
            if (null != mImpressListener) {
                // The open event is treated as the video start. Exposure, left-application and
                // render callbacks report nothing.
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {

        }
    };

    @Override
    public void show(Activity activity) {
        // When the ad is not ready, onInterstitialAdVideoPlayFailed is called with no arguments
        // instead of showing.
        if (isAdReady()) {
            unifiedInterstitialAD.showAsPopupWindow(activity);
        } else {
            if (null != mImpressListener) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }
    }


    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, final Map<String, Object> localExtras) {
        String appId = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        // localExtras is used unchecked and so must not be null. The user id is kept in mUserId
        // but the SDK calls here do not use it.
        mUserId = (String) localExtras.get("user_id");

        // Validation covers app_id and slot_id only. If either is empty, an error with an empty
        // code is reported and init is skipped.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }
        // On successful init, startLoad runs. On failure, the holder's code and message reach
        // mLoadListener unchanged.
        XZYlhHolder.doInit(context, appId, new XZIInitCallback() {
            @Override
            public void doFinish() {
                startLoad(context, localExtras);
            }

            @Override
            public void onError(String code, String msg) {

                if (null != mLoadListener) {
                    mLoadListener.onAdLoadError(code, msg);
                }

            }
        });
    }

    private void startLoad(Context context, Map<String, Object> localExtras){
        // This cast throws ClassCastException unless the loading Context is an Activity.
        final Activity activity = (Activity) context;
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, slotId, interstitialADListener);
        // Video options are applied between construction and loadAD, because setVideoOption calls
        // methods on unifiedInterstitialAD.
        setVideoOption(activity);
        unifiedInterstitialAD.loadAD();
    }


    private void setVideoOption(final Activity activity) {
        // No builder settings are applied, so the SDK defaults stand.
        VideoOption videoOption = new VideoOption.Builder()
                .build();
        unifiedInterstitialAD.setVideoOption(videoOption);
        // The maximum duration is always 30, taken from getMaxVideoDuration.
        unifiedInterstitialAD.setMaxVideoDuration(getMaxVideoDuration());
    }

    @Override
    public void destory() {
        if (unifiedInterstitialAD != null) {
            // The SDK object is destroyed first. The nulled fields then make isAdReady false.
            unifiedInterstitialAD.destroy();
        }
        unifiedInterstitialAD = null;
        interstitialADListener = null;
    }


    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZYlhHolder.sdkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Returns false before startLoad has run and after destory; otherwise returns the SDK's
        // isValid result.
        return unifiedInterstitialAD != null && unifiedInterstitialAD.isValid();
    }

    @Override
    public String getPlatformName() {
        return "ylh";
    }

    private int getMaxVideoDuration() {
        int videoDuration = 30;
        return videoDuration;
    }

    /**
     * The result is 0 whatever the arguments.
     */
    public static int getVideoPlayPolicy(int netWorkState, Context context) {
        return 0;
    }
}
