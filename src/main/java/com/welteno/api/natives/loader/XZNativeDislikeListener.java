/*
 * Abstract callback for a native ad view's close-button tap, given the view and its ad info.
 */
package com.welteno.api.natives.loader;

import com.welteno.api.natives.XZNativeAdView;
import com.welteno.model.data.XZAdInfo;

public abstract class XZNativeDislikeListener {
    public abstract void onAdCloseButtonClick(XZNativeAdView v, XZAdInfo info);
}
