/*
 * A bridge object whose annotated methods are callable from page JavaScript, letting a web page
 * ask its host Activity to open a new web screen or read a fixed SDK version.
 */
package com.zenreren.articlesdk.utils;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.Serializable;

public class XzAndroidJsUtils implements Serializable {

    private Activity mActivity;

    public XzAndroidJsUtils(Activity mActivity) {
        this.mActivity = mActivity;

    }

    @JavascriptInterface
    public void openDoWebActivity(String url) {
        // A missing or finishing Activity cannot start another screen, so the call is logged and
        // dropped.
        if (mActivity == null || mActivity.isFinishing()) {
            Log.e("XzArticleCore", "当前activity 状态异常...");
            return;
        }
        //打开XZDoWebActivity界面
        XzUIHelper.get().openXZDoWebActivity(mActivity, "" + url);
    }

    @JavascriptInterface
    public String getSdkVersion() {
        return "7";
    }
}
