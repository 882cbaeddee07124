/*
 * Adds to the native event callbacks a deeplink result for a view, reporting success or failure.
 */
package com.welteno.api.natives.loader;

import com.welteno.api.natives.XZNativeAdView;
import com.welteno.model.data.XZAdInfo;

public interface XZNativeEventExListener extends XZNativeEventListener {

    void onDeeplinkCallback(XZNativeAdView view, XZAdInfo info, boolean isSuccess);
}
