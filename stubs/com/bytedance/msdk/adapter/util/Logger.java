package com.bytedance.msdk.adapter.util;

import android.util.Log;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
