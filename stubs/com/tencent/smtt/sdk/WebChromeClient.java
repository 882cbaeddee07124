package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

/* Stand-in for the closed Tencent X5 (TBS) WebView SDK: called members only; the platform WebView does the work. */
public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    /** false: the platform shows its own alert. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /** false: the platform shows its own confirm dialog. */
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
