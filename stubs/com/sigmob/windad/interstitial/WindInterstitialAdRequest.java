package com.sigmob.windad.interstitial;

import java.util.Map;

/* Stand-in for the closed Sigmob (windad) ad SDK: called members only, no network. */
public class WindInterstitialAdRequest {
    final String placementId;

    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
