package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

/* Stand-in for the closed Sigmob (windad) ad SDK: called members only, no network. */
public interface WindSplashADListener {
    void onSplashAdSuccessPresent();

    void onSplashAdSuccessLoad();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdClicked();

    void onSplashClosed();
}
