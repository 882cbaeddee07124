package com.sigmob.windad.rewardedVideo;

import java.util.Map;

/* Stand-in for the closed Sigmob (windad) ad SDK: called members only, no network. */
public class WindRewardAdRequest {
    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
