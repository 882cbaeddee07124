/*
 * Base class for ads handed to the app, wrapping an XZAdCacheInfo whose adapter holds the tracking
 * XZAdInfo. Subclasses implement show and _innerDestroy. destroy sets the destroyed flag before
 * handing off to the subclass; after that, getAdInfo returns null and the set* helpers do nothing.
 */
package com.welteno.api;

import android.app.Activity;

import com.welteno.base.XZAdBaseAdapter;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdInfo;

public abstract class XZCustomAd {
    protected XZAdCacheInfo mCacheInfo;
    protected boolean mIsDestoryed;

    public XZCustomAd(XZAdCacheInfo cacheInfo) {
        mCacheInfo = cacheInfo;
    }

    public abstract void show(Activity activity, String scene);

    /**
     * Being final, this always sets the flag before any subclass cleanup runs.
     */
    public final void destroy() {
        mIsDestoryed = true;
        _innerDestroy();
    }

    /**
     * Returns a value built by XZAdInfo.fromAdapter, not the tracking object itself; null when
     * destroyed, when the adapter is missing or when it has no tracking info.
     */
    public XZAdInfo getAdInfo() {
        if (mIsDestoryed) {
            return null;
        }
        XZAdBaseAdapter adAdapter = mCacheInfo.getBaseAdapter();
        if (adAdapter == null) {
            return null;
        }
        if (adAdapter.getmTrackingInfo() == null) {
            return null;
        }
        return XZAdInfo.fromAdapter(adAdapter);
    }

    /**
     * Returns the adapter's own tracking object, so setShowed, setClicked and setClosed mark that
     * shared object directly.
     */
    private XZAdInfo getOrignalAdInfo() {
        if (mIsDestoryed) {
            return null;
        }
        XZAdBaseAdapter adAdapter = mCacheInfo.getBaseAdapter();
        if (adAdapter == null) {
            return null;
        }
        return adAdapter.getmTrackingInfo();
    }

    protected void setShowed() {
        XZAdInfo orignalAdInfo = getOrignalAdInfo();
        if (orignalAdInfo != null) {
            orignalAdInfo.setShowed(true);
        }
    }

    protected void setClicked() {
        XZAdInfo orignalAdInfo = getOrignalAdInfo();
        if (orignalAdInfo != null) {
            orignalAdInfo.setClicked(true);
        }
    }

    protected void setClosed() {
        XZAdInfo orignalAdInfo = getOrignalAdInfo();
        if (orignalAdInfo != null) {
            orignalAdInfo.setClosed(true);
        }
    }

    /**
     * Reflects only whether destroy was called, not whether an ad has loaded.
     */
    public final boolean isValid() {
        return !mIsDestoryed;
    }

    protected abstract void _innerDestroy();

}
