/*
 * Lets page JavaScript read the current user id from UserInfo.
 */
package app.webview.bridge;

import android.webkit.JavascriptInterface;

import com.obrevel.sdk.user.UserInfo;

public class JsUserBridge {

    @JavascriptInterface
    public String onAndroidClick() {
        return UserInfo.getUserId();
    }
}
