/*
 * Supplies a GroMore network request info object, built as a Pangle request from two fixed string
 * literals: an app id and a splash slot id.
 */
package com.welteno.adapters.gromore;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

/**
 * 开屏的工具类
 */
public class SplashUtils {

    public static GMNetworkRequestInfo getGMNetworkRequestInfo() {
        return new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_SPLASH_SLOT_ID");
    }
}
