// Stand-in for the closed com.bml.common key-value layer: named stores; a store not stuffed with
// an MMPopsicle yet is an MMKV of that name.
package com.bml.common.fridge;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class Fridge {
    private static final Map<String, Fridge> fridges = new HashMap<>();
    private final MMKV store;

    private Fridge(MMKV store) {
        this.store = store;
    }

    public static synchronized void stuff(String name, MMPopsicle popsicle) {
        fridges.put(name, new Fridge(popsicle.mmkv));
    }

    public static synchronized Fridge get(String name) {
        Fridge fridge = fridges.get(name);
        if (fridge == null) {
            fridge = new Fridge(MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE));
            fridges.put(name, fridge);
        }
        return fridge;
    }

    public boolean contains(String key) {
        return store.containsKey(key);
    }

    public String getString(String key, String def) {
        Object v = store.get(key);
        return v instanceof String ? (String) v : def;
    }

    public long getLong(String key, long def) {
        Object v = store.get(key);
        return v instanceof Long ? (Long) v : def;
    }

    public int getInt(String key, int def) {
        Object v = store.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    public void putString(String key, String value) {
        store.put(key, value);
    }

    public void putLong(String key, long value) {
        store.put(key, value);
    }

    public void putInt(String key, int value) {
        store.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        store.put(key, value);
    }
}
