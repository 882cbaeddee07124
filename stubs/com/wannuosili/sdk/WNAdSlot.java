package com.wannuosili.sdk;

/* Stand-in for the closed wannuosili ad SDK: called members only, no network. */
/** Request options; the stand-in's ads do not depend on them. */
public class WNAdSlot {
    public static class Builder {
        public Builder setSlotId(String slotId) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setUserId(String userId) { return this; }

        public WNAdSlot build() {
            return new WNAdSlot();
        }
    }
}
