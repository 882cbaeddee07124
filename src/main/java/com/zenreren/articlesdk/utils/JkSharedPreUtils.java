/*
 * Static string get and set on the private xz_article_sdk preferences file, opened through the
 * context XzArticleSdk.get().getApp() returns.
 */
package com.zenreren.articlesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenreren.articlesdk.XzArticleSdk;

/**
 * The SDK's own preferences file.
 */
public class JkSharedPreUtils {
    private static SharedPreferences prefs() {
        return XzArticleSdk.get().getApp().getSharedPreferences("xz_article_sdk", Context.MODE_PRIVATE);
    }

    public static void setPreferenceString(String key, String value) {
        // apply writes to disk in the background, while a read right after already sees the new
        // value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public static String getPreferenceString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
