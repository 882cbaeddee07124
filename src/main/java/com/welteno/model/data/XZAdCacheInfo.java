/*
 * Holds one cached ad with its adapter and load time. destroy releases them once, and the flag
 * makes later calls no-ops, so the cache can destroy an entry whether or not someone already did.
 */
package com.welteno.model.data;

import com.welteno.base.XZAdBaseAdapter;
import com.welteno.base.XZBaseAd;
import com.welteno.base.XZNativeBaseAd;

/**
 * One loaded ad waiting to be shown: the adapter that loaded it, the ad object (native ads) and
 * when it was loaded.
 */
public class XZAdCacheInfo {
    private XZAdBaseAdapter baseAdapter;
    private XZBaseAd baseAd;
    /**
     * Wall-clock ms taken at saveCache, the same for all ads of one load.
     */
    private final long loadTime;
    private boolean destoryed;

    public XZAdCacheInfo(XZAdBaseAdapter baseAdapter, XZBaseAd baseAd, long loadTime) {
        this.baseAdapter = baseAdapter;
        this.baseAd = baseAd;
        this.loadTime = loadTime;
    }

    public XZAdBaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    public XZBaseAd getBaseAd() {
        return baseAd;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isDestoryed() {
        return destoryed;
    }

    public void destroy() {
        if (destoryed) {
            return;
        }
        // Set before releasing, so a destroy call made again during the release returns at once.
        destoryed = true;
        // Native ads of one load share their adapter: only the ad itself is released then.
        boolean shared = baseAd instanceof XZNativeBaseAd;
        if (baseAd != null) {
            baseAd.destroy();
        }
        if (baseAdapter != null && !shared) {
            baseAdapter.destory();
        }
    }
}
