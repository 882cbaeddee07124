package com.qq.e.ads.rewardvideo;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
/** The user id GDT's server would pass to the app's reward callback; the stand-in has no server. */
public class ServerSideVerificationOptions {
    public static class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
