/*
 * Wraps one preferences file, named by SHARED_NAME, in a lazily created process-wide singleton for
 * typed reads and writes. A single Editor, made in the constructor, serves every write, and each
 * put or remove commits synchronously right away. Reads go straight to the preferences object. The
 * first getInstance call needs Global.getContext() to already return a usable context.
 */
package com.alneto.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.alneto.model.Global;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("CommitPrefEdits")
public class SharedPreUtils {

    public final static String SHARED_NAME = "a_sdk_save";
    public final static String OUTER_ID = "outerId";

    private SharedPreferences sharedReadable;
    /**
     * Shared by every write method; because each one commits at once, no pending edits carry over
     * between calls.
     */
    private SharedPreferences.Editor sharedWritable;

    private static SharedPreUtils sInstance = null;

    /**
     * SharedPreference数据缓存类，使用单例模式
     */
    private SharedPreUtils() {
        // Opened with MODE_MULTI_PROCESS, and the editor is taken once from this same object.
        sharedReadable = Global.getContext().getSharedPreferences(SHARED_NAME, Context.MODE_MULTI_PROCESS);
        sharedWritable = sharedReadable.edit();
    }

    /**
     * 获得 SharedPreUtils 单例对象
     *
     * @return
     */
    public static SharedPreUtils getInstance() {
        // Double-checked lazy creation: the outer check skips locking once the instance exists,
        // and the inner one stops two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (SharedPreUtils.class) {
                if (sInstance == null)
                    sInstance = new SharedPreUtils();
            }
        }
        return sInstance;
    }


    public String getString(String key) {
        // A missing key yields an empty string rather than null.
        return sharedReadable.getString(key, "");
    }

    public void putString(String key, String value) {
        sharedWritable.putString(key, value);
        // commit writes synchronously on the calling thread and its success flag is not returned
        // to the caller.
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

    public void remove(String key){
        sharedWritable.remove(key);
        sharedWritable.commit();
    }

    /**
     * The int default is widened to float, so a default of 3 returns 3.0f for a missing key.
     */
    public float getFloat(String key, int defValue){
        return sharedReadable.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue){
        return sharedReadable.getInt(key, defValue);
    }

    public long getLong(String key, long defValue){
        return sharedReadable.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue){
        return sharedReadable.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key){
        // A missing key returns a fresh empty set; a copy is returned, since a stored set changed
        // in place and put back equals the stored one and is never written to disk.
        return new HashSet<>(sharedReadable.getStringSet(key, new HashSet<>()));
    }

    /**
     * Commits immediately like the other puts; pass a set obtained from getStringSet or a new one.
     */
    public void putStringSet(String key, Set<String> value){
        sharedWritable.putStringSet(key, value);
        sharedWritable.commit();
    }


}
