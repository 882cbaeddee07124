package com.kwad.sdk.api;

import java.util.Map;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/** A request for a position id and an ad count. */
public class KsScene {
    final long posId;
    int adNum = 1;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public void setWidth(int width) {
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
