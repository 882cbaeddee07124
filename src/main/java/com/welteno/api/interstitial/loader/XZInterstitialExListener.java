/*
 * Adds a deeplink outcome callback to the interstitial display callbacks.
 */
package com.welteno.api.interstitial.loader;

import com.welteno.model.data.XZAdInfo;

public interface XZInterstitialExListener extends XZInterstitialListener{
    void onDeeplinkCallback(XZAdInfo detail, boolean success);
}
