package com.bytedance.msdk.api;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** The price record of one ad; the stand-in has one network rit (the slot) and no price. */
public class GMAdEcpmInfo {
    private final String ritId;

    public GMAdEcpmInfo(String ritId) {
        this.ritId = ritId;
    }

    public String getPreEcpm() { return "0"; }
    public String getCustomAdNetworkPlatformName() { return ""; }
    public String getAdNetworkPlatformName() { return ""; }
    public String getRequestId() { return ""; }
    public int getReqBiddingType() { return 0; }
    public int getAdNetworkPlatformId() { return 0; }
    public String getAdNetworkRitId() { return ritId; }
    public String getLevelTag() { return ""; }
    public String getErrorMsg() { return ""; }
}
