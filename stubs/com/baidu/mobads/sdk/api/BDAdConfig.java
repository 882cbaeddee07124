package com.baidu.mobads.sdk.api;

import android.content.Context;

/* Stand-in for the closed Baidu mobads SDK, express interstitial part: called members only, no network. */
public class BDAdConfig {
    /** Nothing to set up without a network. */
    public void init() {
    }

    public static class Builder {
        /**
         * The app id is ignored here, unlike the real builder, which hands it to the SDK.
         */
        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
