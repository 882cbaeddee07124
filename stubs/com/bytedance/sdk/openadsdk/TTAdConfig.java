package com.bytedance.sdk.openadsdk;

/* Stand-in for the closed Pangle (bytedance openadsdk) ad SDK: called members only, no network. */
/** Init options; the stand-in needs none of them. */
public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public Builder debug(boolean debug) { return this; }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
