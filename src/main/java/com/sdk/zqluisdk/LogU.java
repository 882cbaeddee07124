/*
 * Logging wrappers that forward to the matching android.util.Log level only while
 * ZQLUIManager.logEnabled is true, so all output is off unless the host app enables it.
 */
package com.sdk.zqluisdk;

import android.util.Log;

public class LogU  {

    public static void Le( String TAG, String msg) {
        if(ZQLUIManager.logEnabled) {
            Log.e(TAG, msg);
        }
    }

    public static void Ld( String TAG, String msg) {
        if(ZQLUIManager.logEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void Li( String  TAG, String msg) {
        if(ZQLUIManager.logEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void Lv(String  TAG, String msg) {
        if(ZQLUIManager.logEnabled) {
            Log.v(TAG, msg);
        }
    }

    public static void Lw(String  TAG, String msg) {
        if(ZQLUIManager.logEnabled) {
            Log.w(TAG, msg);
        }
    }
}
