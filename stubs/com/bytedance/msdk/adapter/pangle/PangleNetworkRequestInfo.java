package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String rit) {
        super(appId, rit);
    }
}
