/*
 * Exposed to page JavaScript: each call queues an ImageSaveTask on the shared executor and returns
 * at once, so the page gets no result back.
 */
package app.webview.bridge;

import android.webkit.JavascriptInterface;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * The page's "saveImage": saves the picture at the url into the album under the file name, off
 * the main thread (ImageSaveTask).
 */
public class ImageSaveContext {

    @JavascriptInterface
    public void onAndroidClick(String imageUrl, String fileName) {
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new ImageSaveTask(this, imageUrl, fileName));
    }
}
