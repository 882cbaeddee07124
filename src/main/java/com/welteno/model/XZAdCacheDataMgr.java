/*
 * Keeps loaded ads in per-type lists in arrival order, so index 0 is always the oldest. saveCache
 * appends one entry per ad with an absolute expiry time. getCache and getCacheSize both go through
 * live, which first drops and destroys expired or already destroyed entries, so reading also
 * prunes. clearCache takes an entry out without destroying it. All public methods lock the one
 * shared instance.
 */
package com.welteno.model;

import com.welteno.base.XZAdBaseAdapter;
import com.welteno.base.XZBaseAd;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads waiting to be shown, per ad type, oldest first. An entry expires after its valid
 * time (minutes; 0 = WELTENO's default) and is then destroyed.
 */
public class XZAdCacheDataMgr {
    private static XZAdCacheDataMgr sInstance;
    /**
     * Keyed by ad type. A list is created on the first save of its type and stays in the map even
     * when it is emptied.
     */
    private final Map<String, List<Entry>> caches = new HashMap<>();

    private static class Entry {
        final String platform;
        final XZAdCacheInfo info;
        /**
         * Absolute wall-clock time in ms, compared with System.currentTimeMillis in live.
         */
        final long expireAt;

        Entry(String platform, XZAdCacheInfo info, long expireAt) {
            this.platform = platform;
            this.info = info;
            this.expireAt = expireAt;
        }
    }

    public static synchronized XZAdCacheDataMgr getInstance() {
        if (sInstance == null) {
            sInstance = new XZAdCacheDataMgr();
        }
        return sInstance;
    }

    public synchronized void saveCache(String platform, String type, XZAdBaseAdapter adapter,
                                       List<? extends XZBaseAd> ads, long validMinutes) {
        // Zero or a negative value falls back to WELTENO's default.
        long minutes = validMinutes > 0 ? validMinutes : WELTENO.getInstance().getAdValidCacheTime();
        long now = System.currentTimeMillis();
        List<Entry> list = caches.get(type);
        if (list == null) {
            list = new ArrayList<>();
            caches.put(type, list);
        }
        for (XZBaseAd ad : ads) {
            // All ads of one call share the same load time and expiry. For example, 30 minutes
            // gives now + 30 * 60 * 1000 = now + 1,800,000 ms. ads must not be null, and an empty
            // list only creates the type's list.
            list.add(new Entry(platform, new XZAdCacheInfo(adapter, ad, now), now + minutes * 60 * 1000));
        }
    }

    /**
     * The oldest live entry of the type, or null.
     */
    public synchronized XZAdCacheInfo getCache(String type) {
        List<Entry> list = live(type);
        // Reads the pruned backing list, so the entry stays cached until clearCache removes it.
        return list.isEmpty() ? null : list.get(0).info;
    }

    /**
     * Takes the type's oldest entry of the platform out of the cache (the one getCache gave).
     */
    public synchronized void clearCache(String platform, String type, XZAdInfo adInfo) {
        List<Entry> list = caches.get(type);
        if (list == null) {
            return;
        }
        for (Iterator<Entry> it = list.iterator(); it.hasNext(); ) {
            // Only the platform decides which entry goes. The entry is removed without destroy, so
            // its ad stays usable.
            if (it.next().platform.equals(platform)) {
                it.remove();
                return;
            }
        }
    }

    public synchronized int getCacheSize(String type) {
        return live(type).size();
    }

    private List<Entry> live(String type) {
        List<Entry> list = caches.get(type);
        if (list == null) {
            // A fresh list that is not stored, so asking about an unknown type leaves the map
            // unchanged.
            return new ArrayList<>();
        }
        long now = System.currentTimeMillis();
        for (Iterator<Entry> it = list.iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.expireAt <= now || entry.info.isDestoryed()) {
                // The entry is removed before destroy. destroy returns at once for entries already
                // marked destroyed.
                it.remove();
                entry.info.destroy();
            }
        }
        return list;
    }
}
