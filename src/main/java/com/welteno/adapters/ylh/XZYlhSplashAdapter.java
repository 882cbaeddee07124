/*
 * Bridges a splash ad from the com.qq.e SDK to XZCustomSplashAdapter. Loading checks app_id and
 * slot_id, initialises through XZYlhHolder.doInit, then creates a SplashAD and preloads it. Its
 * listener maps load, exposure, click, dismiss and no-ad events to mLoadListener and
 * mImpressionListener. show puts the preloaded ad into the caller's container, so it needs a
 * finished startLoad and a non-null ViewGroup.
 */
package com.welteno.adapters.ylh;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.welteno.adapters.XZCustomSplashAdapter;
import com.welteno.init.XZYlhHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.Map;

/**
 * 优量汇开屏
 * 服务端参数: app_id, slot_id
 */

public class XZYlhSplashAdapter extends XZCustomSplashAdapter {
    private String slotId;
    private SplashAD splashAD;
    /**
     * onADPresent and onADTick are ignored; the show event is reported from onADExposure instead.
     */
    private SplashADListener listener = new SplashADListener() {
        @Override
        public void onADPresent() {
        }

        @Override
        public void onADDismissed() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

        // A "no ad" result is reported as a load error, with the int code turned into a string.
        @Override
        public void onNoAD(AdError adError) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(adError.getErrorCode() + "", adError.getErrorMsg());
            }
        }

        @Override
        public void onADClicked() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
            }
        }

        @Override
        public void onADTick(long l) {
        }

        @Override
        public void onADExposure() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
        }

        // The long argument is ignored; only the fact of loading is passed on.
        @Override
        public void onADLoaded(long l) {
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }
    };

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Both container and ad are required; the container is emptied first so the splash is its
        // only child.
        if (viewGroup != null && splashAD != null) {
            viewGroup.removeAllViews();
            splashAD.showAd(viewGroup);
        } else {
            // Failure is reported through onShowAdError with code "90000" rather than through the
            // load listener.
            if (mImpressionListener != null) {
                mImpressionListener.onShowAdError("90000", "splashAD or container is null");
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {
        String appId = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        // Stored into the inherited mUserId field.
        mUserId = (String) localExtra.get("user_id");
        // Both ids must be non-empty; otherwise no init is attempted and the error carries an
        // empty code.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(slotId)) {
            XZYlhHolder.doInit(context, appId, new XZIInitCallback() {
                @Override
                public void doFinish() {
                    // Loading waits for init to finish so the SDK is ready before SplashAD is
                    // built.
                    startLoad(context, localExtra);
                }

                @Override
                public void onError(String code, String message) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(code, message);
                    }
                }
            });
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
        }
    }

    private void startLoad(Context context, Map<String, Object> localExtra) {
        // preLoad fetches the ad ahead of time; show later calls showAd on this same object.
        splashAD = new SplashAD(context, slotId, this.listener, 3000);
        splashAD.preLoad();
    }

    @Override
    public void destory() {
        if (splashAD != null) {
            // Clears the download-confirm listener on the SDK object before dropping the
            // reference.
            splashAD.setDownloadConfirmListener(null);
        }
        splashAD = null;
        listener = null;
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
        // Ready as soon as the SplashAD exists, that is, once startLoad has run, whether or not
        // onADLoaded has fired yet.
        return splashAD == null ? false : true;
    }

    @Override
    public String getPlatformName() {
        return "ylh";
    }
}
