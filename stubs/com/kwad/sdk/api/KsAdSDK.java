package com.kwad.sdk.api;

import android.content.Context;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    /** Nothing to set up without a network: init succeeds. */
    public static boolean init(Context context, SdkConfig config) {
        return true;
    }

    public static String getSDKVersion() {
        // A fixed text here; the real SDK returns its version number.
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
