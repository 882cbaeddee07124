/*
 * Starts the Baidu SDK with the application context on the first call only, guarded by a static
 * flag. It calls doFinish on every call, repeats included, and never calls onError.
 */
package com.welteno.init;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.welteno.interfaces.XZIInitCallback;

/**
 * Starts the Baidu ad SDK once with the config's app id.
 */
public class XZBaiduHolder {
    private static boolean sInited = false;

    public static void doInit(Context context, String appId, XZIInitCallback callback) {
        if (!sInited) {
            new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .build(context.getApplicationContext())
                    .init();
            sInited = true;
        }
        callback.doFinish();
    }
}
