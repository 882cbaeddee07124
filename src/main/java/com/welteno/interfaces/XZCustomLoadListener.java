/*
 * Lets an adapter report the request start, data arrival, any number of cached ads as varargs, or
 * an error code with text.
 */
package com.welteno.interfaces;

import com.welteno.base.XZBaseAd;
import com.welteno.model.data.XZAdInfo;

/**
 * What a platform adapter reports to its loader while loading.
 */
public interface XZCustomLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded(XZBaseAd... ads);

    void onAdLoadError(String code, String errorInfo);

    void onAdStartRequest(XZAdInfo info);
}
