/*
 * Starts the Pangle SDK and exposes its manager and version. Unlike the other holders, init
 * completes asynchronously: success sets the static flag and posts doFinish to the main thread,
 * while failure posts onError with the numeric code as text. After a failure the flag stays unset,
 * so a later init tries again.
 */
package com.welteno.init;

import android.content.Context;

import com.alneto.model.Global;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.model.WELTENO;

/**
 * Starts the Pangle (csj) SDK once with the config's app id; callbacks come on the main thread.
 */
public class XZCsjHolder {
    private static boolean sInited = false;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, XZIInitCallback callback) {
        // When the SDK has already started, finish at once on the caller's thread instead of
        // posting.
        if (sInited) {
            callback.doFinish();
            return;
        }
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .debug(WELTENO.isDebug())
                .build();
        TTAdSdk.init(context.getApplicationContext(), config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // The flag is set only here, so an init call made while a start is still pending
                // calls TTAdSdk.init again.
                sInited = true;
                Global.getInstance().runOnMainThread(callback::doFinish);
            }

            @Override
            public void fail(int code, String msg) {
                Global.getInstance().runOnMainThread(() -> callback.onError(String.valueOf(code), msg));
            }
        });
    }

    public static String sdkVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }
}
