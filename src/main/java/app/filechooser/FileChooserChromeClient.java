/*
 * Routes a WebView page's file-picker request to the FileChooserHandler given at construction, so
 * the screen that owns the WebView decides how files are picked.
 */
package app.filechooser;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a page's file picker request to the screen that shows it.
 */
public class FileChooserChromeClient extends WebChromeClient {
    public final FileChooserHandler handler;

    public FileChooserChromeClient(FileChooserHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The handler's answer is returned unchanged; true tells WebView that filePathCallback
        // will be answered later.
        return handler.chooseFile(webView, filePathCallback, fileChooserParams);
    }

    public interface FileChooserHandler {
        /** true when the screen answers the callback later. */
        boolean chooseFile(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params);
    }
}
