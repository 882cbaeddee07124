/*
 * Info logging to Logcat that stays silent until init(true); enabled starts false.
 */
package com.zenreren.articlesdk.utils;

import android.util.Log;

public class JkLogUtils {
    private static boolean enabled;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
