package com.bytedance.msdk.api.v2.slot.paltform;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** Baidu render options of a slot; the stand-in renders no Baidu ads, so they hold nothing. */
public class GMAdSlotBaiduOption {
    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
