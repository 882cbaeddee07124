/*
 * Extends the basic splash callbacks with a deeplink result that carries the ad info.
 */
package com.welteno.api.splash.loader;

import com.welteno.model.data.XZAdInfo;

public interface XZSplashAdExtListener extends XZSplashAdListener {
    void onDeeplinkCallback(XZAdInfo adInfo, boolean isSuccess);
}
