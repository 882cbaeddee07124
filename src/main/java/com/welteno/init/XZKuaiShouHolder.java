/*
 * Starts the Kuaishou SDK and reports the result synchronously through the callback.
 */
package com.welteno.init;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.WELTENO;

/**
 * Starts the Kuaishou (kwad) SDK once with the config's app id.
 */
public class XZKuaiShouHolder {
    private static boolean sInited = false;

    public static void doInit(Context context, String appId, XZIInitCallback callback) {
        if (!sInited) {
            // The flag takes init's boolean result. After a failed start, the next call tries
            // again, and each failure reports onError with code "-1" and a fixed message.
            sInited = KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                    .appId(appId)
                    .debug(WELTENO.isDebug())
                    .build());
        }
        if (sInited) {
            callback.doFinish();
        } else {
            callback.onError("-1", "kwad init failed");
        }
    }

    public static String sdkVersion() {
        return KsAdSDK.getSDKVersion();
    }
}
