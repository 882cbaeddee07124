package com.kwad.sdk.api;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
/** Init options; the stand-in needs none of them. */
public class SdkConfig {
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public Builder debug(boolean debug) { return this; }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
