/*
 * Starts the GDT SDK with the application context on the first call only and calls doFinish on
 * every call. sdkVersion reads the integrated version from SDKStatus.
 */
package com.welteno.init;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.welteno.interfaces.XZIInitCallback;

/**
 * Starts the GDT (ylh) SDK once with the config's app id.
 */
public class XZYlhHolder {
    private static boolean sInited = false;

    public static void doInit(Context context, String appId, XZIInitCallback callback) {
        if (!sInited) {
            GDTAdSdk.init(context.getApplicationContext(), appId);
            sInited = true;
        }
        callback.doFinish();
    }

    public static String sdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }
}
