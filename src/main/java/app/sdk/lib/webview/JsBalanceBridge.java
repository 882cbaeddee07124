/*
 * The annotation on onAndroidClick lets page scripts call it. A call only sets the activity's
 * WEBVIEWREFRESH flag; the balance text is not read.
 */
package app.sdk.lib.webview;

import android.webkit.JavascriptInterface;

import com.obrevel.sdk.webview.MyWebview;

/**
 * The page's "setBalance": the user's balance changed there, so the page reloads when the user
 * comes back to it (MyWebview.WEBVIEWREFRESH).
 */
public class JsBalanceBridge {
    public final MyWebview activity;

    public JsBalanceBridge(MyWebview activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onAndroidClick(String balance) {
        activity.WEBVIEWREFRESH = true;
    }
}
