/*
 * Starts the Sigmob SDK with the app id and key and reports synchronously through the callback.
 */
package com.welteno.init;

import android.content.Context;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.welteno.interfaces.XZIInitCallback;

/**
 * Starts the Sigmob SDK once with the config's app id and key.
 */
public class XZSigmobHolder {
    private static boolean sInited = false;

    public static void doInit(Context context, String appId, String appKey, XZIInitCallback callback) {
        if (!sInited) {
            // The flag keeps the boolean that startWithOptions returns: true skips later starts,
            // while false leaves the next call to retry and reports onError with code "-1".
            sInited = WindAds.sharedAds().startWithOptions(context.getApplicationContext(),
                    new WindAdOptions(appId, appKey));
        }
        if (sInited) {
            callback.doFinish();
        } else {
            callback.onError("-1", "sigmob init failed");
        }
    }

    public static String sdkVersion() {
        return WindAds.getVersion();
    }
}
