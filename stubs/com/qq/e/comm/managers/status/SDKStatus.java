package com.qq.e.comm.managers.status;

/* Stand-in for the closed GDT / YLH (com.qq.e) ad SDK: called members only, no network. */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        // A fixed text, not a version number.
        return "stand-in";
    }
}
