package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

/* Stand-in for the closed Tencent X5 (TBS) WebView SDK: called members only; the platform WebView does the work. */
public class CookieSyncManager {
    private static CookieSyncManager instance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        return instance;
    }

    /** Writes the platform cookie store to disk. */
    public void sync() {
        CookieManager.getInstance().flush();
    }
}
