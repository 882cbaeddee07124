package com.bytedance.sdk.openadsdk;

import android.content.Context;

/* Stand-in for the closed Pangle (bytedance openadsdk) ad SDK: called members only, no network. */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Nothing to set up without a network: init succeeds at once. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        // Success comes at once on the calling thread, and fail never runs, while the SDK can
        // report a failed init.
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
