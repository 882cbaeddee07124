package com.tencent.klevin.base.log;

import android.util.Log;

/* Stand-in for the closed Klevin ad SDK (com.tencent.klevin): called members only. */
public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
