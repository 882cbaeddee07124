package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/* Stand-in for the closed GroMore (bytedance msdk) ad SDK: called members only, no network. */
/** The stand-in has its mediation config at once; a registered callback hears configLoad on the main thread. */
public class GMMediationAdSdk {
    private static final Set<GMSettingConfigCallback> callbacks = new CopyOnWriteArraySet<>();

    /** Nothing to set up without a network; the mediation config counts as loaded from the start. */
    public static void initialize(Context context, GMAdConfig config) {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final GMSettingConfigCallback callback) {
        callbacks.add(callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callbacks.remove(callback)) callback.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
