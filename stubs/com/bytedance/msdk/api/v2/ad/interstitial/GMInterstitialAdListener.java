package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
public interface GMInterstitialAdListener {
    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);
}
