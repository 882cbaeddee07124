/*
 * Applies the panel's WebView settings in place; the activity argument is not read.
 */
package com.melvilia.task.sdk.utis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The panel's web view settings: scripts and DOM storage on, the page fitted to the view.
 */
public final class WebViewUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        // Pages that rely on scripts or on localStorage need both of these switched on.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own viewport width, then
        // zooms out to fit the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}
