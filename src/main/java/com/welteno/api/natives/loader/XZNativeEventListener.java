/*
 * Callbacks for native ad view events: click and impression with ad info, plus video start,
 * progress and end for the view.
 */
package com.welteno.api.natives.loader;

import com.welteno.api.natives.XZNativeAdView;
import com.welteno.model.data.XZAdInfo;

public interface XZNativeEventListener {

    void onAdClicked(XZNativeAdView view, XZAdInfo info);

    void onAdImpressed(XZNativeAdView view, XZAdInfo info);

    void onAdVideoEnd(XZNativeAdView view);

    void onAdVideoProgress(XZNativeAdView view, int progress);

    void onAdVideoStart(XZNativeAdView view);
}
