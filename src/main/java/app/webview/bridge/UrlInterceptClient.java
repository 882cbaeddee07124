/*
 * Handles WebView navigation: http and https load in the same view, while other URLs are parsed
 * into intents limited to browsable activities. An intent URL no activity resolves falls back to
 * its browser_fallback_url when that is http or https. Any SSL error cancels the load.
 */
package app.webview.bridge;

import app.core.ApiClient;
import app.core.AppRuntime;
import ui.toast.StringUtil;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlInterceptClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading here and returning true keeps web navigation inside this WebView.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        } else if (url.startsWith("android-app://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                restrictToBrowsable(intent);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                restrictToBrowsable(intent);
                PackageManager packageManager = ((AppRuntime) ApiClient.instance).application.getPackageManager();
                ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
                // With no matching activity, only an http or https fallback URL is loaded;
                // otherwise the navigation is dropped.
                if (resolveActivity == null) {
                    String stringExtra = intent.getStringExtra("browser_fallback_url");
                    if (!StringUtil.isEmpty(stringExtra)
                            && (stringExtra.startsWith("http:") || stringExtra.startsWith("https:"))) {
                        view.loadUrl(stringExtra);
                    }
                } else {
                    view.getContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // True for every URL, so WebView never loads one by itself.
        return true;
    }

    /**
     * Adding CATEGORY_BROWSABLE and clearing the component and selector lets the intent reach only
     * activities that accept browsable links, not a component named in the URL.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }
}
