/*
 * Fallback adapter that the factory returns when no real adapter can be built; it is never ready
 * and reports every load attempt as an error.
 */
package com.welteno.adapters;

import android.content.Context;

import com.welteno.base.XZAdBaseAdapter;

import java.util.Map;

public final class XZEmptyApdapter extends XZAdBaseAdapter {


    @Override
    protected void innerLoadCustomNetworkAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Reports failure synchronously, inside the load call itself, so a registered load
        // listener still receives an outcome.
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError("404", "empty adapter is executed");
        }
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void destory() {

    }

    @Override
    public String getPlatformName() {
        return "empty";
    }

    @Override
    public String getPlatformSDKVersion() {
        return "empty";
    }

    @Override
    public String getPlatformPlacementId() {
        return "empty";
    }

    @Override
    public void clearImpressionListener() {

    }
}
