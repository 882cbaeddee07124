/*
 * Runnable that makes the given webview load its page URL again through loadPageUrl.
 */
package app.webview.bridge;

import com.obrevel.sdk.webview.MyWebview;

public class WebviewReloadTask implements Runnable {
    public final MyWebview webview;

    public WebviewReloadTask(MyWebview webview) {
        this.webview = webview;
    }

    @Override
    public void run() {
        webview.loadPageUrl();
    }
}
