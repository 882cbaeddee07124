package com.bytedance.msdk.api.v2.slot.paltform;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** GDT render options of a slot; the stand-in renders no GDT ads, so they hold nothing. */
public class GMAdSlotGDTOption {
    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
