package com.bytedance.sdk.openadsdk;

/* Stand-in for the closed Pangle (bytedance openadsdk) ad SDK: called members only, no network. */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
