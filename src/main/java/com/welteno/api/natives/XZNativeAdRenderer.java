package com.welteno.api.natives;

import android.content.Context;
import android.view.View;

import com.welteno.base.XZNativeBaseAd;

/**
 * 原生广告渲染接口，用于渲染广告view
 *
 * @param <T> 继承from {@link XZNativeBaseAd} 的适配器
 */
public interface XZNativeAdRenderer<T extends XZNativeBaseAd> {

    /**
     * 创建广告view时候使用的
     *
     * @param context 应用程序上下文
     * @return 自定义广告view
     */
    View createView(Context context, int layoutType);

    /**
     * Renders an ad view.
     *
     * @param view     Ad view for ad assets to be populated.
     * @param baseNativeAd Ad assets to be used for populating the ad view.
     */
    void renderAdView(View view, T baseNativeAd);
}
