/*
 * Empty placeholder ad object that the loader stores in the cache: every override returns null or
 * does nothing, so tracking info passed to it is not kept.
 */
package com.welteno.api.interstitial;

import com.welteno.base.XZBaseAd;
import com.welteno.model.data.XZAdInfo;

import java.util.Map;

public class XZInterstitialAdObj extends XZBaseAd {

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    @Override
    public void setNetworkInfoMap(Map<String, Object> info) {

    }

    @Override
    public XZAdInfo getDetail() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setTrackingInfo(XZAdInfo trackingInfo) {
    }
}
