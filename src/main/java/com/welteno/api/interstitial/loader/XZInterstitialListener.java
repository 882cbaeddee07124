/*
 * App-facing display callbacks; InterstitialAd delivers each on the main thread and destroys the
 * ad info passed to onInterstitialAdClose once it returns.
 */
package com.welteno.api.interstitial.loader;

import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;

public interface XZInterstitialListener {
    void onInterstitialAdClicked(XZAdInfo detail);

    void onInterstitialAdClose(XZAdInfo detail);

    void onInterstitialAdVideoStart(XZAdInfo detail);

    void onInterstitialAdVideoEnd(XZAdInfo detail);

    void onInterstitialAdVideoError(XZAdError adError);
}
