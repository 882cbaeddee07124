package com.wannuosili.sdk;

/* Stand-in for the closed wannuosili ad SDK: called members only, no network. */
public class WNAdSdk {
    private static final WNAdManager manager = new WNAdManager();

    public static void initialize(WNAdConfig config) {
    }

    public static WNAdManager getAdManager() {
        return manager;
    }
}
