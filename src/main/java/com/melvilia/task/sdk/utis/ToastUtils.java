/*
 * Forwards the text to ApiClient.showToast; the context argument is ignored.
 */
package com.melvilia.task.sdk.utis;

import android.content.Context;

import app.core.ApiClient;

/**
 * A short toast from any thread (the task SDK's).
 */
public final class ToastUtils {

    public static void show(Context context, String text) {
        ApiClient.showToast(text);
    }
}
