package com.sigmob.windad;

import android.content.Context;

/* Stand-in for the closed Sigmob (windad) ad SDK: called members only, no network. */
public class WindAds {
    private static final WindAds instance = new WindAds();

    public static WindAds sharedAds() {
        return instance;
    }

    /** Nothing to set up without a network: start succeeds. */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        return true;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
