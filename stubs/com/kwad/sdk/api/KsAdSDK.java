package com.kwad.sdk.api;

/* Stand-in for the closed Kuaishou (kwad) ad SDK: called members only, no network. */
public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
