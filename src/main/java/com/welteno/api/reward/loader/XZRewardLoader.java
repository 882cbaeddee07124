/*
 * Loads rewarded-video ads for one placement through the base loader and turns a finished load
 * into a cached reward ad object. The caller's network listener is held from load() until the
 * loader is released, and it receives start, success and failure events. On success the result is
 * stored in the shared cache and the loader drops its adapter.
 */
package com.welteno.api.reward.loader;

import android.content.Context;

import com.welteno.api.reward.XZRewardAdObj;
import com.welteno.base.XZBaseAd;
import com.welteno.base.XZBaseAdLoader;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.model.XZAdCacheDataMgr;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频广告加载器
 */
public final class XZRewardLoader extends XZBaseAdLoader {
    private static final String TAG = "XZRewardLoader";
    private XZAdNetworkListener mListener;

    public XZRewardLoader(Context context, String placementId) {
        super(placementId);
    }

    public void load(
            final Context context, boolean isReload, XZAdNetworkListener listener) {
        // Set before super.load so that callbacks fired during the load can reach it.
        this.mListener = listener;
        super.load(context, isReload);
    }


    @Override
    protected void onAdDataLoaded() {
    }

    @Override
    protected void onAdCacheLoaded(XZBaseAd... ads) {
        // 生成广告对象
        List<XZRewardAdObj> rewardAds = new ArrayList<>();

        // 构造 XZRewardAd 对象
        XZRewardAdObj ad = new XZRewardAdObj();
        // One reward object is built, carrying the tracking info of the loader's current adapter.
        ad.setTrackingInfo(XZAdInfo.fromAdapter(adapter));
        rewardAds.add(ad);

        // 放入缓存
        XZAdCacheDataMgr
                .getInstance()
                .saveCache(adapter.getPlatformName(), getAdType(), adapter, rewardAds, 0L);

        // 上报广告加载成功
        if (mListener != null) {
            // Reported after saveCache, so a listener that reacts to success comes after the ad
            // was handed to the cache.
            mListener.onAdLoaded(adapter.getmTrackingInfo());
        }

        // 释放加载器
        __releaseLoader();
        // Cleared after release so this loader no longer references the adapter; the cache was
        // handed it above.
        this.adapter = null;
    }

    @Override
    protected void onAdLoadError(String code, String msg) {
        // 上报广告加载失败
        XZAdError error = XZErrorCode.getErrorCode(code, "", msg);
        if (mListener != null) {
            mListener.onAdLoadFail(error);
        }
    }

    @Override
    protected void onAdStartRequest(XZAdInfo info) {
        if (mListener != null) {
            mListener.onStartRequest(info);
        }
    }

    @Override
    protected void _releaseLoader() {
        // Dropping the listener keeps any later load events from reaching the caller.
        this.mListener = null;
        WELTENO.i(TAG, "加载器释放 for reload");
    }
}
