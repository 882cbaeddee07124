/*
 * Splash ad object whose overrides hold no state. getDetail and getNetworkInfoMap return null, and
 * destroy, setNetworkInfoMap and setTrackingInfo do nothing.
 */
package com.welteno.api.splash;

import com.welteno.base.XZBaseAd;
import com.welteno.model.data.XZAdInfo;

import java.util.Map;

/**
 * 开屏广告对象
 */

public class SplashAdObj extends XZBaseAd {


    @Override
    public XZAdInfo getDetail() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setNetworkInfoMap(Map<String, Object> map) {

    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    @Override
    public void setTrackingInfo(XZAdInfo trackingInfo) {

    }
}
