package com.bytedance.msdk.api.v2.ad.custom.bean;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** The app id GroMore's dashboard config gives a custom network. */
public class GMCustomInitConfig {
    private final String appId;

    public GMCustomInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
