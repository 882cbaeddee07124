package com.sigmob.windad.Splash;

import java.util.Map;

/* Stand-in for the closed Sigmob (windad) ad SDK: called members only, no network. */
/** Splash request options; the stand-in's splash does not depend on them. */
public class WindSplashAdRequest {
    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
    }

    public void setDisableAutoHideAd(boolean disable) {
    }

    public void setFetchDelay(int seconds) {
    }

    public void setAppDesc(String appDesc) {
    }
}
