/*
 * Drives an optional progress bar from page load progress and answers WebView file inputs by
 * opening an image picker.
 */
package app.webview.bridge;

import ui.toast.StringUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * webview选择文件
 */
public class ProgressChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;
    public final Context context;

    public ProgressChromeClient(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar is shown below 100 and hidden at 100, so a later load that reports less than
            // 100 shows it again.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {


        // The callback is kept in a static field for the picker result; a new chooser replaces one
        // that was never answered.
        StringUtil.filePathCallback = filePathCallback;// 记录回调

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The context given to the constructor must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, 180929);


        // Returning true tells WebView the app will invoke the callback itself, for a result
        // arriving with request code 180929.
        return true;

    }
}
