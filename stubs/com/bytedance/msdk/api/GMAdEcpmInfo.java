package com.bytedance.msdk.api;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** The price record of one ad: its slot (rit) with the network (or custom network) and price (fen) that the mediation config gives it. */
public class GMAdEcpmInfo {
    private final String ritId;

    public GMAdEcpmInfo(String ritId) {
        this.ritId = ritId;
    }

    public String getPreEcpm() { return GMMediationAdSdk.unit(ritId, "price", "0"); }
    public String getCustomAdNetworkPlatformName() { return GMMediationAdSdk.unit(ritId, "custom_network", ""); }
    public String getAdNetworkPlatformName() { return GMMediationAdSdk.unit(ritId, "network", ""); }
    /**
     * The request id, bidding type, network id, level tag and error message are fixed values here,
     * where the SDK reports them for each ad.
     */
    public String getRequestId() { return ""; }
    public int getReqBiddingType() { return 0; }
    public int getAdNetworkPlatformId() { return 0; }
    public String getAdNetworkRitId() { return ritId; }
    public String getLevelTag() { return ""; }
    public String getErrorMsg() { return ""; }
}
