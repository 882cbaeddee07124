/*
 * Reward-ad form of XZBaseAd whose overrides do nothing: destroy and the setters ignore input,
 * while getDetail and getNetworkInfoMap return null.
 */
package com.welteno.api.reward;

import com.welteno.base.XZBaseAd;
import com.welteno.model.data.XZAdInfo;

import java.util.Map;

public class XZRewardAdObj extends XZBaseAd {

    @Override
    public void destroy() {

    }

    @Override
    public XZAdInfo getDetail() {
        return null;
    }

    @Override
    public void setTrackingInfo(XZAdInfo info) {

    }

    @Override
    public void setNetworkInfoMap(Map<String, Object> map) {

    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }
}
