/*
 * A lazily created, process-wide singleton that wraps one SharedPreferences file opened with
 * MODE_MULTI_PROCESS. Reads go through the preferences object, and writes go through one shared
 * Editor. Every put, remove and clear commits synchronously, so each change is on disk when the
 * call returns. For absent keys, getters return an empty string, a new empty set, or the caller's
 * default.
 */
package com.alneto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alneto.model.Global;

import java.util.HashSet;
import java.util.Set;

public class BwSharedPreUtils {
    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static BwSharedPreUtils sInstance;
    public static final String SHARED_NAME = "bw_sdk_save";
    public static final String OUTER_ID = "outerId";

    private SharedPreferences sharedReadable;
    private SharedPreferences.Editor sharedWritable;

    /**
     * Needs Global.getContext() to be ready before the first getInstance call.
     */
    private BwSharedPreUtils() {
        sharedReadable = Global.getContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE
                | Context.MODE_MULTI_PROCESS);
        // One editor is kept for the instance's life, and each write method commits it
        // immediately.
        sharedWritable = sharedReadable.edit();
    }

    public static BwSharedPreUtils getInstance(){
        if (sInstance == null) {
            synchronized (BwSharedPreUtils.class) {
                if (sInstance == null) {
                    sInstance = new BwSharedPreUtils();
                }
            }
        }
        return sInstance;
    }

    public String getString(String key) {
        return sharedReadable.getString(key, "");
    }

    public void putString(String key, String value) {
        sharedWritable.putString(key, value);
        sharedWritable.commit();
    }

    public void putFloat(String key, float value) {
        sharedWritable.putFloat(key, value);
        sharedWritable.commit();
    }

    public void putInt(String key, int value) {
        sharedWritable.putInt(key, value);
        sharedWritable.commit();
    }

    public void putLong(String key, long value) {
        sharedWritable.putLong(key, value);
        sharedWritable.commit();
    }

    public void putBoolean(String key, boolean value) {
        sharedWritable.putBoolean(key, value);
        sharedWritable.commit();
    }

    public void remove(String key) {
        sharedWritable.remove(key);
        sharedWritable.commit();
    }

    /**
     * The int default is widened to a float, so callers cannot pass a fractional default.
     */
    public float getFloat(String key, int defValue) {
        return sharedReadable.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sharedReadable.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sharedReadable.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedReadable.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        // An absent key yields a new empty HashSet rather than null.
        return sharedReadable.getStringSet(key, new HashSet<>());
    }
    public void putStringSet(String key, Set<String> value) {
        sharedWritable.putStringSet(key, value);
        sharedWritable.commit();
    }

    /**
     * Removes every key in this file, including OUTER_ID, and commits at once.
     */
    public void clear() {
        sharedWritable.clear();
        sharedWritable.commit();
    }
}
