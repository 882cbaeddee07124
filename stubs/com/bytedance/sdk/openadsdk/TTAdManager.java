package com.bytedance.sdk.openadsdk;

import android.content.Context;

/* Stand-in for the closed Pangle (bytedance openadsdk) ad SDK: called members only, no network. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * A fixed text, not the SDK's version.
     */
    public String getSDKVersion() {
        return "stand-in";
    }
}
