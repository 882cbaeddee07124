/*
 * Callback contract a custom splash adapter uses to report show, click, dismiss, deeplink,
 * download-confirm and show-error events. XZCustomSplashAdEvent implements it.
 */
package com.welteno.api.splash.loader;

import android.content.Context;

import com.welteno.interfaces.XZNetworkConfirmInfo;

public interface XZCustomSplashAdEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();
    void onDownloadConfirm(Context context, XZNetworkConfirmInfo ofmInfo);
    void onDeeplinkCallback(boolean success);
    void onSplashAdDismiss(); //开屏广告消失
    void onShowAdError(String code,String message);
}
