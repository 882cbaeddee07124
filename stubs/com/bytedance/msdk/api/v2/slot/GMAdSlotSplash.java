package com.bytedance.msdk.api.v2.slot;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** Request options; the stand-in's ads do not depend on them. */
public class GMAdSlotSplash {
    public static class Builder {
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setSplashPreLoad(boolean preLoad) { return this; }
        public Builder setMuted(boolean muted) { return this; }
        public Builder setVolume(float volume) { return this; }
        public Builder setTimeOut(int timeOut) { return this; }
        public Builder setSplashButtonType(int type) { return this; }
        public Builder setDownloadType(int type) { return this; }
        public Builder setSplashShakeButton(boolean shake) { return this; }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}
