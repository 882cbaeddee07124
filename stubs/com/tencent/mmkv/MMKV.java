// Stand-in for MMKV (native only): one in-memory key-value store per id.
package com.tencent.mmkv;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;
    private static final Map<String, MMKV> stores = new HashMap<>();
    private static String rootDir;

    final Map<String, Object> values = new HashMap<>();

    public static String initialize(Context context, String dir) {
        rootDir = dir;
        return rootDir;
    }

    /**
     * Mode is ignored and nothing persists, unlike MMKV, whose stores live in files across
     * restarts.
     */
    public static synchronized MMKV mmkvWithID(String id, int mode) {
        MMKV kv = stores.get(id);
        if (kv == null) {
            kv = new MMKV();
            stores.put(id, kv);
        }
        return kv;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}
