package com.bytedance.msdk.api.v2;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** The network and rit a splash request falls back to. */
public class GMNetworkRequestInfo {
    protected final String appId;
    protected final String rit;

    protected GMNetworkRequestInfo(String appId, String rit) {
        this.appId = appId;
        this.rit = rit;
    }
}
