/*
 * Gives page JavaScript three methods through @JavascriptInterface, all acting through the stored
 * Activity: open a link as a browsable VIEW intent, wake an app from a URL, and check whether a
 * package is installed.
 */
package app.webview.bridge;

import app.core.ApiClient;
import ui.toast.StringUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class JsAppBridge {

    public Activity activity;

    public JsAppBridge(Activity mActivity) {
        activity =mActivity;
    }

    @JavascriptInterface
    public void TMdownload(String url) {
        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (Exception e) {
            ApiClient.showToast("\u65e0\u6cd5\u4e0b\u8f7d\uff0c\u8bf7\u786e\u8ba4\u4e0b\u8f7d\u94fe\u63a5\u6b63\u786e");
        }
    }


    @JavascriptInterface
    public void TMwakeApp(String url) {
        StringUtil.wakeApp(activity, url);
    }

    @JavascriptInterface
    public int TMisInstallApp(String packageName) {
        boolean b = StringUtil.isInstalled(packageName);
        // The result is returned as 1 or 0 rather than a boolean for the JavaScript side.
        return b ? 1 : 0;
    }


}
