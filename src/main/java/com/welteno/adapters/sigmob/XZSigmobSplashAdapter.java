/*
 * Bridges the Sigmob splash SDK into the XZCustomSplashAdapter contract. innerLoadCustomNetworkAd
 * reads app_id, app_key and slot_id from the server map and initialises the SDK through
 * XZSigmobHolder. Only in the doFinish callback does startLoad build a WindSplashAD, which fetches
 * the ad without showing it. windSplashADListener relays load success and failure to
 * mLoadListener, and show, click and close to mImpressionListener. show depends on a finished
 * load, because it checks isAdReady and otherwise reports a dismissal at once.
 */
package com.welteno.adapters.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.welteno.adapters.XZCustomSplashAdapter;
import com.welteno.init.XZSigmobHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.HashMap;
import java.util.Map;

public class XZSigmobSplashAdapter extends XZCustomSplashAdapter {
    WindSplashAD windSplashAD;
    private String slotId;


    /**
     * One listener instance is passed to every WindSplashAD this adapter creates. Each callback
     * null-checks the framework listener before relaying.
     */
    WindSplashADListener windSplashADListener = new WindSplashADListener() {
        @Override
        public void onSplashAdSuccessPresent() {
            if (null != mImpressionListener) {
                mImpressionListener.onSplashAdShow();
            }
        }

        @Override
        public void onSplashAdSuccessLoad() {
            if (null != mLoadListener) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onSplashAdFailToLoad(WindAdError windAdError, String s) {
            if (null != mLoadListener) {
                // The numeric SDK error code becomes a string by concatenation with an empty
                // string, so code 7 becomes "7". The second callback argument is not forwarded.
                mLoadListener.onAdLoadError("" + windAdError.getErrorCode(), windAdError.getMessage());
            }
        }

        @Override
        public void onSplashAdClicked() {
            if (null != mImpressionListener) {
                mImpressionListener.onSplashAdClicked();
            }
        }

        @Override
        public void onSplashClosed() {
            if (null != mImpressionListener) {
                mImpressionListener.onSplashAdDismiss();
            }
        }
    };

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // When no ad is ready (not yet loaded, still loading, or after destory), the caller gets
        // onSplashAdDismiss rather than an error. A splash caller can then proceed the same way as
        // after a normal close.
        if (isAdReady()) {
            windSplashAD.showAd(viewGroup);
        } else {
            if (null != mImpressionListener) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

    }

    @Override
    protected void innerLoadCustomNetworkAd(final Context context, Map<String, Object> map, final Map<String, Object> localExtra) {
        String appId = (String) map.get("app_id");
        String appKey = (String) map.get("app_key");
        slotId = (String) map.get("slot_id");
        // get is called on localExtra without a check, so localExtra must be non-null. A missing
        // user_id only leaves mUserId null.
        mUserId = (String) localExtra.get("user_id");
        // app_key is not validated. Only an empty or missing app_id or slot_id stops the load, and
        // the error is reported with an empty code.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }

        // Loading waits for SDK initialisation to finish. An init failure is passed on with the
        // holder's own code and message.
        XZSigmobHolder.doInit(context, appId, appKey, new XZIInitCallback() {
            @Override
            public void doFinish() {
                startLoad(context, localExtra);
            }

            @Override
            public void onError(String code, String msg) {

                if (null != mLoadListener) {
                    mLoadListener.onAdLoadError(code, msg);
                }

            }
        });
    }

    private void startLoad(Context context, Map<String, Object> localExtra) {
        HashMap<String, Object> options = new HashMap<String, Object>();
        // The request uses slotId and mUserId set in innerLoadCustomNetworkAd, so startLoad must
        // only run after those fields are assigned. The options map is empty.
        WindSplashAdRequest request = new WindSplashAdRequest(slotId, mUserId, options);
        request.setDisableAutoHideAd(true);
        request.setFetchDelay(5); // 设置超时时间（5s）
        request.setAppDesc("");
        // The cast requires the Context given to innerLoadCustomNetworkAd to be an Activity. Any
        // other Context throws ClassCastException here, inside the init callback.
        windSplashAD = new WindSplashAD((Activity) context, request, windSplashADListener);
        // loadAdOnly fetches without displaying. Readiness then arrives through
        // onSplashAdSuccessLoad, and display happens later in show.
        windSplashAD.loadAdOnly();
    }

    @Override
    public void destory() {
        if (windSplashAD != null) {
            windSplashAD = null;
        }

        windSplashADListener = null;

    }


    @Override
    public String getPlatformPlacementId() {
        return slotId;
    }

    @Override
    public String getPlatformSDKVersion() {
        return XZSigmobHolder.sdkVersion();
    }

    @Override
    public boolean isAdReady() {
        // The null check covers both the state before any load and the state after destory, so
        // show never dereferences a missing ad.
        return windSplashAD != null && windSplashAD.isReady();
    }

    @Override
    public String getPlatformName() {
        return "sigmob";
    }


}
