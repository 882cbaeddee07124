/*
 * Loads ads for one placement and hands them out one at a time. A loader from XZLoaderFactory does
 * the loading; every load passes it mSelfListener, which reposts each loader callback to the main
 * thread and forwards it to the listener given to setNetworkListener. getNativeAd takes one cache
 * entry per call and wraps it in a new NativeAd, returning null when the loader yields none. After
 * release, load and setWeightMode do nothing because the loader is gone.
 */
package com.welteno.api.natives;

import android.content.Context;

import com.alneto.model.Global;
import com.welteno.api.XZLoaderFactory;
import com.welteno.api.natives.loader.XZNativeAdLoader;
import com.welteno.base.XZBaseAdLoader;
import com.welteno.base.XZCommonBase;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;

public class XZNativeAd extends XZCommonBase {

    private final String TAG = "XZNativeAd";

    private Context mContext;
    private XZNativeAdLoader mAdLoadManager;
    private XZAdNetworkListener mListener;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param placementId 广告代码位id
     */
    public XZNativeAd(Context context, String placementId) {
        super();
        mContext = context;
        mPlacementId = placementId;
        //初始化一个广告加载实例
        mAdLoadManager = XZLoaderFactory.createNativeAdLoader(mContext, placementId);
    }

    /**
     * 设置监听
     *
     * @param networkListener 网络回调监听
     */
    public void setNetworkListener(XZAdNetworkListener networkListener) {
        mListener = networkListener;
    }

    /**
     * Gets the next {@link NativeAd} that has been loaded. This method is non-blocking.
     *
     * @return {@link NativeAd} if number of cached ads > 0, {@code null} otherwise.
     */
    public NativeAd getNativeAd() {
        XZAdCacheInfo adCacheInfo = mAdLoadManager.popAdCacheInfo();
        if (null != adCacheInfo) {
            // The new NativeAd takes over the cache entry and its base ad, and later destroys them
            // in destory.
            NativeAd nativeAd = new NativeAd(mContext, mPlacementId, adCacheInfo);
            return nativeAd;
        }
        return null;
    }

    @Override
    protected XZBaseAdLoader getLoader() {
        return mAdLoadManager;
    }

    @Override
    public void release() {
        if (null != mAdLoadManager) {
            mAdLoadManager.releaseLoader();
        }
        // mListener is cleared here, so callbacks already posted to the main thread find it null
        // and are dropped.
        mAdLoadManager = null;
        mListener = null;
        mContext = null;
    }

    @Override
    public void load() {
        load(getRequestContext(), false);
    }

    @Override
    public void load(Context context) {
        // A null context falls back to the one given to the constructor.
        load(null == context ? getRequestContext() : context, false);
    }

    private void load(Context context, boolean shouldAutoRefresh) {
        if (null != mAdLoadManager) {
            // Public loads always pass false for auto refresh.
            mAdLoadManager.load(context, shouldAutoRefresh, mSelfListener);
        }
    }

    private XZAdNetworkListener mSelfListener = new XZAdNetworkListener() {
        @Override
        public void onAdLoaded(XZAdInfo adResponseInfo) {
            // mListener is read inside the runnable, so the listener present when it runs on the
            // main thread is the one notified.
            Global.getInstance().runOnMainThread(() -> {
                if (null != mListener) {
                    mListener.onAdLoaded(adResponseInfo);
                }
            });
        }

        @Override
        public void onAdLoadFail(XZAdError adError) {
            Global.getInstance().runOnMainThread(() -> {
                if (null != mListener) {
                    mListener.onAdLoadFail(adError);
                }
            });
        }

        @Override
        public void onStartRequest(XZAdInfo adInfo) {
            Global.getInstance().runOnMainThread(() -> {
                if (null != mListener) {
                    mListener.onStartRequest(adInfo);
                }
            });
        }
    };

    private Context getRequestContext() {
        return this.mContext;
    }

    /**
     * 设置展示权重
     *
     * @param weightMode 权重模式
     */
    @Override
    public void setWeightMode(int weightMode) {
        if (mAdLoadManager != null) {
            mAdLoadManager.setWeightMode(weightMode);
        }
    }

}
