package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
