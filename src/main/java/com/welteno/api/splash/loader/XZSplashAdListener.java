/*
 * Splash callbacks for the app. Each one receives ad info describing the adapter that served the
 * ad.
 */
package com.welteno.api.splash.loader;

import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;

public interface XZSplashAdListener {
    void onAdShow(XZAdInfo entity);			//动作：广告展示

    void onAdClick(XZAdInfo entity);			//动作：广告点击

    void onAdDismiss(XZAdInfo entity, XZSplashEyeAd splashEyeAd);		//动作：广告关闭

    /**
     * The error arrives already wrapped; XZCustomSplashAdEvent builds it with category "503".
     */
    void onShowAdError(XZAdError adError, XZAdInfo entity);
}
