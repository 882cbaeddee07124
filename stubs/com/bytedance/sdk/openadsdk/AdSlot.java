package com.bytedance.sdk.openadsdk;

/* Stand-in for the closed Pangle (bytedance openadsdk) ad SDK: called members only, no network. */
/** Request options; the stand-in's ads depend on the ad count only. */
public class AdSlot {
    final int adCount;

    private AdSlot(int adCount) {
        this.adCount = adCount;
    }

    public static class Builder {
        private int adCount = 1;

        /**
         * The code id is dropped, while in the SDK it picks the ad slot that is served.
         */
        public Builder setCodeId(String codeId) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setMediaExtra(String extra) { return this; }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(adCount);
        }
    }
}
