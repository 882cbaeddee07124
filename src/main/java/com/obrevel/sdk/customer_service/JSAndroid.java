/*
 * Bridges the customer-service web page to its host screen: the page's script calls close, which
 * finishes the activity holding the WebView.
 */
package com.obrevel.sdk.customer_service;

import android.webkit.JavascriptInterface;

/**
 * The customer-service page's "Android" object: the chat asks to be closed.
 */
public class JSAndroid {
    public final CustomerServiceWebview activity;

    public JSAndroid(CustomerServiceWebview activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }
}
