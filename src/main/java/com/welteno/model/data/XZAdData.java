/*
 * Two maps behind one eagerly created instance, with every access locked on it. Local extras are
 * keyed by placement id and server extras by "platform_adslotid". A later set with the same key
 * replaces the map.
 */
package com.welteno.model.data;

import com.welteno.http.bean.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Extras handed to adapters: local ones per placement (set by the app) and server ones per
 * platform ad ("platform_adslotid", built by WELTENO from the ad config).
 */
public class XZAdData {
    private static final XZAdData sInstance = new XZAdData();
    private final Map<String, Map<String, Object>> localExtras = new HashMap<>();
    private final Map<String, Map<String, Object>> serverExtras = new HashMap<>();

    public static XZAdData getInstance() {
        return sInstance;
    }

    public synchronized void setLocalExtra(String placementId, Map<String, Object> extra) {
        localExtras.put(placementId, extra);
    }

    public synchronized Map<String, Object> getLocalExtra(String placementId) {
        return localExtras.get(placementId);
    }

    public synchronized void setServerExtra(String key, Map<String, Object> extra) {
        serverExtras.put(key, extra);
    }

    public synchronized Map<String, Object> getServerExtra(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        // Builds the same key form: for example, platform "x" and slot "12" give "x_12". An
        // unknown key or a null adInfo gives null.
        return serverExtras.get(adInfo.platform + "_" + adInfo.ad_slot_id);
    }
}
