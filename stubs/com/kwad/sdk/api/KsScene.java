package com.kwad.sdk.api;

import java.util.Map;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/** A request for a position id; the stand-in uses the ad count only. */
public class KsScene {
    int adNum = 1;

    private KsScene() {
    }

    public void setWidth(int width) {
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
