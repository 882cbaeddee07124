package com.sigmob.windad;

/* Stand-in for the closed Sigmob (windad) ad SDK: called members only, no network. */
public class WindAdOptions {
    public WindAdOptions(String appId, String appKey) {
    }
}
