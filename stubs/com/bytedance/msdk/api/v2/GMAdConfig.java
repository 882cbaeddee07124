package com.bytedance.msdk.api.v2;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** Init options; the stand-in needs none of them. */
public class GMAdConfig {
    public static class Builder {
        public Builder setAppId(String appId) { return this; }
        public Builder setDebug(boolean debug) { return this; }

        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
