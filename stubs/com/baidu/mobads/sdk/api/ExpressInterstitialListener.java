package com.baidu.mobads.sdk.api;

/* Stand-in for the closed Baidu mobads SDK, express interstitial part: called members only, no network. */
public interface ExpressInterstitialListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onLpClosed();

    void onNoAd(int code, String message);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onADExposed();

    void onADExposureFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onADLoaded();
}
