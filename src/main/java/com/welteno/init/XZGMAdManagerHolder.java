/*
 * Starts the GroMore mediation SDK with the application context and WELTENO's debug flag, on the
 * first call only. doFinish runs on every call right after initialize returns, and the static flag
 * keeps repeat calls from initializing a second time.
 */
package com.welteno.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.WELTENO;

/**
 * Starts the GroMore mediation SDK once with the config's app id. Its own config arrives later;
 * the GroMore adapters wait for it themselves.
 */
public class XZGMAdManagerHolder {
    private static boolean sInited = false;

    public static void init(Context context, String appId, XZIInitCallback callback) {
        if (!sInited) {
            GMMediationAdSdk.initialize(context.getApplicationContext(), new GMAdConfig.Builder()
                    .setAppId(appId)
                    .setDebug(WELTENO.isDebug())
                    .build());
            sInited = true;
        }
        callback.doFinish();
    }

    public static String sdkVersion() {
        return GMMediationAdSdk.getSdkVersion();
    }
}
