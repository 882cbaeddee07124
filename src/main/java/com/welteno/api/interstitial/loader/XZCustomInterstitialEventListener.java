/*
 * Display callbacks an interstitial adapter fires without ad info; XZCustomInterstitialEvent
 * implements them and attaches info built from the adapter.
 */
package com.welteno.api.interstitial.loader;

public interface XZCustomInterstitialEventListener {
    void onInterstitialAdClicked();
    void onInterstitialAdClose();
    void onInterstitialAdVideoStart();
    void onInterstitialAdVideoEnd();
    void onInterstitialAdVideoPlayFailed();
    void onInterstitialAdVideoError(String code, String msg);

    void onDeeplinkCallback(boolean success);
}
