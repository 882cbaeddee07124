/*
 * Adapts a Kuaishou splash ad to the shared splash adapter. innerLoadCustomNetworkAd checks the
 * app and slot ids and initialises the SDK via XZKuaiShouHolder. startLoad then requests a splash
 * ad whose result lands in splashScreenAdListener. A loaded ad is kept in mKsSplashScreenAd and
 * reported to mLoadListener. show later asks that ad for a view and puts it into the caller's
 * container, binding adInteractionListener so show, click, skip, end and error events reach
 * mImpressionListener. Load must finish before show, and destory drops the ad and both listener
 * fields.
 */
package com.welteno.adapters.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.welteno.adapters.XZCustomSplashAdapter;
import com.welteno.init.XZKuaiShouHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.Map;

public class XZKuaishouSplashAdapter extends XZCustomSplashAdapter {

    /**
     * Placement id from params. startLoad parses it with Long.valueOf, so a non-numeric value
     * throws NumberFormatException.
     */
    private String slotId;
    /**
     * Splash ad from the last load, read by isAdReady and show; it has package-private access.
     */
    KsSplashScreenAd mKsSplashScreenAd;

    @Override
    public void show(Activity activity, ViewGroup container) {
        // 开屏显示
        if (isAdReady()) {
            // A null container skips display without any callback to mImpressionListener.
            if (container != null) {
                // The container is emptied first so the splash view becomes its only child.
                container.removeAllViews();
                // getView builds the view and binds adInteractionListener, which is how display
                // events reach this adapter.
                View splashView = mKsSplashScreenAd.getView(activity, adInteractionListener);
                container.addView(splashView);
            }
        } else {
            // Without a usable ad, show reports a dismiss rather than an error, so the caller
            // moves on as if the splash had ended.
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> params, Map<String, Object> localExtra) {
        String mAppId = (String) params.get("app_id");
        slotId = (String) params.get("slot_id");
        mUserId = (String) localExtra.get("user_id");
        // A missing or empty app_id or slot_id fails the load at once, before SDK init.
        if (TextUtils.isEmpty(mAppId)
                || TextUtils.isEmpty(slotId)
        ) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }
        // The ad request runs only after the holder reports init finished; init errors reach
        // mLoadListener with the holder's code and message.
        XZKuaiShouHolder.doInit(context, mAppId, new XZIInitCallback() {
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
        // This scene carries only the slot id, with no reward callback data.
        KsScene scene = new KsScene.Builder(Long.valueOf(slotId)) // 此处传入在快手联盟平台申请的posId
                .build();
        // The outcome comes back through splashScreenAdListener.
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, splashScreenAdListener);
    }

    private KsLoadManager.SplashScreenAdListener splashScreenAdListener = new KsLoadManager.SplashScreenAdListener() {
        @Override
        public void onError(int p0, String p1) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("" + p0, p1);
            }
        }

        @Override
        public void onRequestResult(int p0) {

        }

        @Override
        public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
            // The ad is stored before notifying, so isAdReady already sees it when mLoadListener
            // reacts.
            mKsSplashScreenAd = ksSplashScreenAd;
            if(mLoadListener != null){
                mLoadListener.onAdCacheLoaded();
            }else{
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("404", "返回为空");
                }
            }
        }
    };

    private KsSplashScreenAd.SplashScreenAdInteractionListener adInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
            }
        }

        @Override
        public void onAdShowError(int p0, String p1) {
            // The SDK's own code and message are replaced by a constant code 503 and message.
            if (mImpressionListener != null) {
                mImpressionListener.onShowAdError("503", "显示失败");
            }
        }

        // Normal end and skip both map to onSplashAdDismiss, so the caller sees a single dismiss
        // path.
        @Override
        public void onAdShowEnd() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

        @Override
        public void onAdShowStart() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onSkippedAd() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }
    };

    /**
     * 广告销毁方法，当存在对应广告资源时回调
     */
    @Override
    public void destory() {
        // Only the reference is dropped; no listener is detached from the ad object here.
        if (mKsSplashScreenAd != null) {
            mKsSplashScreenAd = null;
        }
        // Both listener fields become null, so a later load or show would hand null listeners to
        // the SDK.
        adInteractionListener = null;
        splashScreenAdListener = null;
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
        return XZKuaiShouHolder.sdkVersion();
    }

    /**
     * 广告渲染完毕可以显示时，需要返回true
     */
    @Override
    public boolean isAdReady() {
        // Ready needs both a stored ad and the SDK's isAdEnable result, so a stored ad that
        // reports not enabled is not shown.
        return mKsSplashScreenAd != null && mKsSplashScreenAd.isAdEnable();
    }

    /**
     * 返回三方平台的名称，用于日志、打点
     */
    @Override
    public String getPlatformName() {
        return "kwad";
    }
}
