/*
 * Manages loading of splash ads for one placement and hands out SplashAd wrappers for the cached
 * results. load() starts the splash loader and then a countdown timer; the loader is also given
 * mInterListener. Timer outcomes and network events end up in mInterListener, which re-posts them
 * on the main thread to the app's network listener. getSplashAd takes a loaded cache entry from
 * the loader for display. release() drops the loader, the contexts and mInterListener, so
 * callbacks still queued do nothing.
 */
package com.welteno.api.splash;

import android.app.Activity;
import android.content.Context;

import com.alneto.model.Global;
import com.welteno.api.XZLoaderFactory;
import com.welteno.api.splash.loader.XZMediationRequestInfo;
import com.welteno.api.splash.loader.XZSplashAdLoadTimer;
import com.welteno.api.splash.loader.XZSplashAdLoader;
import com.welteno.base.XZBaseAdLoader;
import com.welteno.base.XZCommonBase;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdData;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 开屏广告管理类
 */
public class XZSplashAd extends XZCommonBase {
    private static final String TAG = "XZSplashAd";

    private XZSplashAdLoader mAdLoadManager;
    private XZAdNetworkListener mNetworkListener; // 网络返回监听
    /**
     * Countdown length passed to the load timer; the constructors without a timeout argument use
     * 5000.
     */
    private int mFetchAdTimeout = 5000;

    /**
     * 当前 Activity 的弱引用
     */
    public WeakReference<Activity> mActivityWeakRef;

    /**
     * 默认加载请求配置
     */
    private XZMediationRequestInfo mDefaultRequestInfo;

    /**
     * Uses no default request info and the 5000 timeout.
     */
    public XZSplashAd(Context context, String placementId) {
        this(context, placementId, null, 5000);
    }

    public XZSplashAd(
            Context context,
            String placementId, XZMediationRequestInfo requestInfo) {
        this(context, placementId, requestInfo, 5000);
    }

    public XZSplashAd(
            Context context,
            String placementId,
            XZMediationRequestInfo requestInfo,
            int fetchAdTimeout) {
        // context must be non-null. Only the application context is kept strongly, so an Activity
        // passed in can still be collected.
        this.mContext = context.getApplicationContext();
        this.mPlacementId = placementId;

        this.mDefaultRequestInfo = requestInfo;
        this.mFetchAdTimeout = fetchAdTimeout;

        // 记录当前上下文用于广告的加载与展示
        if (context instanceof Activity) {
            // Held weakly so this manager does not keep a finished Activity alive;
            // getRequestContext falls back to the application context once it is gone.
            mActivityWeakRef = new WeakReference<>((Activity) context);
        }

        // 创建广告加载器
        this.mAdLoadManager = XZLoaderFactory.createSplashAdLoader(
                context,
                placementId);
    }

    /**
     * 设置 聚合网络事件监听
     *
     * @param mListener
     */
    public void setNetworkListener(XZAdNetworkListener mListener) {
        this.mNetworkListener = mListener;
    }

    /**
     * 获取开屏广告对象
     */
    public SplashAd getSplashAd() {
        // Returns null when nothing is ready or the loader yields no entry. Otherwise it wraps the
        // entry from popAdCacheInfo in a new SplashAd.
        if (isAdReady()) {
            XZAdCacheInfo adCacheInfo = mAdLoadManager.popAdCacheInfo();
            if (adCacheInfo == null) {
                return null;
            }
            return new SplashAd(adCacheInfo);
        }

        return null;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // 释放上下文
        mContext = null;

        // 释放加载器
        if (mAdLoadManager != null) {
            mAdLoadManager.releaseLoader();
        }
        mAdLoadManager = null;

        // Nulling the internal listener turns timer callbacks still queued from a load into
        // no-ops, because each one checks it first.
        mInterListener = null;

        if (mActivityWeakRef != null) {
            mActivityWeakRef.clear();
        }

        mActivityWeakRef = null;
    }

    /**
     * 加载广告的接口
     */
    @Override
    public void load() {
        // Uses the live Activity when there is one, else the application context; after release()
        // this is null.
        Context context = getRequestContext();
        load(context);
    }

    /**
     * 加载广告的接口
     *
     * @param activityContext
     */
    @Override
    public void load(Context activityContext) {
        Context context = activityContext;
        if (activityContext == null) {
            context = getRequestContext();
        }

        // Both public loads pass isReload as false.
        load(context, false);
    }

    /**
     * Does nothing once release() has cleared the loader.
     */
    private void load(Context context, boolean isReload) {
        // 发起广告加载
        if (mAdLoadManager != null) {
            XZSplashAdLoadTimer listener = new XZSplashAdLoadTimer() {
                @Override
                public void onAdLoaded(String placementId) {
                    Global.getInstance().runOnMainThread(() -> {
                        if (mInterListener != null) {
                            // Success is reported with a new, empty XZAdInfo rather than the
                            // loaded ad's details.
                            mInterListener.onAdLoaded(new XZAdInfo());
                        }
                    });
                }

                @Override
                public void onNoAdError(String placementId, XZAdError error) {
                    Global.getInstance().runOnMainThread(() -> {
                        if (mInterListener != null) {
                            mInterListener.onAdLoadFail(error);
                        }
                    });
                }

                @Override
                public void onTimeout(String placementId) {
                    Global.getInstance().runOnMainThread(() -> {
                        if (mInterListener != null) {
                            WELTENO.i(TAG, "开屏加载超时了");
                            // A timeout becomes a load failure with code 1000 and an empty second
                            // field, reported the same way as a no-ad error.
                            XZAdError error = XZErrorCode.getErrorCode("1000", "", "开屏加载超时");
                            mInterListener.onAdLoadFail(error);
                        }
                    });
                }
            };
            // The loader gets both the timer and mInterListener. The countdown starts only after
            // load() returns, so the timeout is measured from that point.
            mAdLoadManager.load(context, isReload, listener, mInterListener);
            // 启动计时器
            listener.startCountDown(mFetchAdTimeout);
        }
    }

    /**
     * 获取加载上下文
     */
    private Context getRequestContext() {
        Context context = null;

        // 尝试获取 Activity
        if (mActivityWeakRef != null) {
            context = mActivityWeakRef.get();
        }

        // 降级上下文使用
        if (context == null) {
            // Application context stored by the constructor; it is null after release().
            context = this.mContext;
        }

        return context;
    }

    /**
     * 设置本地扩展参数
     */
    @Override
    public void setLocalExtra(Map<String, Object> map) {
        // Extras go into the shared data singleton keyed by placement id rather than being held by
        // this instance.
        XZAdData.getInstance().setLocalExtra(mPlacementId, map);
    }

    /**
     * 返回当前的加载器
     */
    @Override
    protected XZBaseAdLoader getLoader() {
        return mAdLoadManager;
    }

    @Override
    public void setWeightMode(int weightMode) {
        if (mAdLoadManager != null) {
            // Ignored once release() has cleared the loader.
            mAdLoadManager.setWeightMode(weightMode);
        }
    }

    /**
     * Bridge from loader and timer events to the app's network listener; release() sets it to
     * null.
     */
    private XZAdNetworkListener mInterListener = new XZAdNetworkListener() {

        /**
         * 加载成功
         */
        @Override
        public void onAdLoaded(XZAdInfo adInfo) {
            // Each callback is re-posted to the main thread and dropped if no network listener is
            // set when it runs.
            Global.getInstance().runOnMainThread(() -> {
                if (mNetworkListener != null) {
                    // 上报加载成功
                    mNetworkListener.onAdLoaded(adInfo);
                }
            });
        }

        /**
         * 加载失败
         */
        @Override
        public void onAdLoadFail(XZAdError error) {
            Global.getInstance().runOnMainThread(() -> {
                // 上报广告加载失败
                if (mNetworkListener != null) {
                    mNetworkListener.onAdLoadFail(error);
                }
            });
        }

        /**
         * 返回当前正在请求的适配器的信息
         */
        @Override
        public void onStartRequest(XZAdInfo adapter) {
            Global.getInstance().runOnMainThread(() -> {
                if (mNetworkListener != null) {
                    mNetworkListener.onStartRequest(adapter);
                }
            });
        }
    };
}
