package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
public interface SplashADListener {
    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
