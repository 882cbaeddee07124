/*
 * Receives a slot's load events: the request start, then either the loaded ad's info or an error.
 */
package com.welteno.interfaces;

import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;

/**
 * Load events of one ad slot.
 */
public interface XZAdNetworkListener {
    void onAdLoaded(XZAdInfo adInfo);

    void onAdLoadFail(XZAdError error);

    void onStartRequest(XZAdInfo adInfo);
}
