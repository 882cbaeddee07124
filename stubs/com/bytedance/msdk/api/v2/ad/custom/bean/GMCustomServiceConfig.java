package com.bytedance.msdk.api.v2.ad.custom.bean;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** The network slot id GroMore's dashboard config gives a custom network. */
public class GMCustomServiceConfig {
    private final String adnNetworkSlotId;

    public GMCustomServiceConfig(String adnNetworkSlotId) {
        this.adnNetworkSlotId = adnNetworkSlotId;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }
}
