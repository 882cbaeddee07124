/*
 * Adapts a Sigmob interstitial ad to the shared interstitial adapter. innerLoadCustomNetworkAd
 * checks the ids and initialises Sigmob through XZSigmobHolder with the app id and key. startLoad
 * then takes the WindInterstitialAd for the slot from the class-wide interstitialAdMap or builds a
 * new one, and loads it. windInterstitialAdListener reports load results to mLoadListener and
 * playback events to mImpressListener, from the same listener object. show plays the ad only when
 * isAdReady confirms that the SDK reports it ready.
 */
package com.welteno.adapters.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.welteno.adapters.XZCustomInterstitialAdapter;
import com.welteno.init.XZSigmobHolder;
import com.welteno.interfaces.XZIInitCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XZSigmobInteritialAdapter extends XZCustomInterstitialAdapter {

    /**
     * Ad object for the current slot; it carries both the load callbacks and the playback
     * callbacks.
     */
    private WindInterstitialAd windInterstitialAd;
    private String slotId;

    /**
     * The map is static, so all adapter instances share it, keyed by slot id; as a
     * ConcurrentHashMap it can be read from several threads without extra locking.
     */
    private static ConcurrentHashMap<String, WindInterstitialAd> interstitialAdMap = new ConcurrentHashMap<>();

    @Override
    public void show(Activity activity) {
        if (isAdReady()) {
            windInterstitialAd.show(activity, null);
        } else {
            // When not ready, show reports a play failure instead of calling the SDK.
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }
    }

    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> params, Map<String, Object> localExtra) {
        String mAppId = (String) params.get("app_id");
        // The app key is passed to init, but only app_id and slot_id are validated, so an empty
        // key reaches the holder as is.
        String mAppKey = (String) params.get("app_key");
        slotId = (String) params.get("slot_id");
        mUserId = (String) localExtra.get("user_id");
        // A missing or empty app id or slot id ends the load with an error before init.
        if (TextUtils.isEmpty(mAppId)
                || TextUtils.isEmpty(slotId)
        ) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "app_id or slot_id is empty!");
            }
            return;
        }
        // Loading proceeds only after init finishes; init errors become load errors with the
        // holder's code and message.
        XZSigmobHolder.doInit(context, mAppId, mAppKey, new XZIInitCallback() {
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
        // A cached ad for this slot id is reused when present; otherwise a new one is built with
        // the user id and empty options.
        windInterstitialAd = interstitialAdMap.get(slotId);
        if (windInterstitialAd == null) {
            HashMap<String, Object> options = new HashMap<>();
            WindInterstitialAdRequest windInterstitialAdRequest = new WindInterstitialAdRequest(slotId, mUserId, options);
            // The context is cast to Activity, so this path needs an Activity context or throws
            // ClassCastException.
            windInterstitialAd = new WindInterstitialAd((Activity) context, windInterstitialAdRequest);
        }
        // The listener is set on every load, including a reused ad, so the ad's callbacks reach
        // this adapter instance.
        windInterstitialAd.setWindInterstitialAdListener(windInterstitialAdListener);
        windInterstitialAd.loadAd();
    }

    private WindInterstitialAdListener windInterstitialAdListener = new WindInterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadSuccess(String s) {
        }

        // Load success is reported from the pre-load callback; onInterstitialAdLoadSuccess reports
        // nothing.
        @Override
        public void onInterstitialAdPreLoadSuccess(String s) {
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onInterstitialAdPreLoadFail(String s) {
            if (mLoadListener != null) {
                // A pre-load failure carries no error object, so a constant 404 code is used.
                mLoadListener.onAdLoadError("404", "缓存失败");
            }
        }

        @Override
        public void onInterstitialAdPlayStart(String s) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        @Override
        public void onInterstitialAdPlayEnd(String s) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoEnd();
            }
        }

        @Override
        public void onInterstitialAdClicked(String s) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onInterstitialAdClosed(String s) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
            if (mLoadListener != null) {
                // The SDK error code is turned into a string, and its message is passed through.
                mLoadListener.onAdLoadError("" + windAdError.getErrorCode(), windAdError.getMessage());
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
            // Play errors drop the SDK error details; only a failure signal is sent.
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoPlayFailed();
            }
        }
    };

    /**
     * 广告销毁方法，当存在对应广告资源时回调
     */
    @Override
    public void destory() {
        // The listener is detached so the ad object stops calling into this adapter, then the
        // reference is dropped.
        if (windInterstitialAd != null) {
            windInterstitialAd.setWindInterstitialAdListener(null);
            windInterstitialAd = null;
        }
        // With this field null, a later load would register a null listener on the ad.
        windInterstitialAdListener = null;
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
        return XZSigmobHolder.sdkVersion();
    }

    /**
     * 广告渲染完毕可以显示时，需要返回true
     */
    @Override
    public boolean isAdReady() {
        // Ready requires both a stored ad and the SDK's own isReady result.
        return windInterstitialAd != null && windInterstitialAd.isReady();
    }

    /**
     * 返回三方平台的名称，用于日志、打点
     */
    @Override
    public String getPlatformName() {
        return "sigmob";
    }
}
