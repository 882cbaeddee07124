package com.alneto.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alneto.model.Global;

/**
 * Short toasts with the app context, always shown on the main thread.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast lastToast;

    public static void show(String msg) {
        mainHandler.post(() -> Toast.makeText(Global.getContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows msg in place of the toast shown by the previous call, so only one is on screen.
     */
    public static void showOnlyOne(String msg) {
        mainHandler.post(() -> {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = Toast.makeText(Global.getContext(), msg, Toast.LENGTH_SHORT);
            lastToast.show();
        });
    }
}
