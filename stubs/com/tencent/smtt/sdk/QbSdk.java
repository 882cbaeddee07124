package com.tencent.smtt.sdk;

import android.content.Context;

/* Stand-in for the closed Tencent X5 (TBS) WebView SDK: called members only; the platform WebView does the work. */
public class QbSdk {
    /** There is no X5 core to load: reports the core ready and the view as the system WebView (false). */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }
}
