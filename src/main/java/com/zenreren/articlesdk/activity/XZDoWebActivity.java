/*
 * Shows a web page in an embedded WebView, taking its address from the launching intent's "url"
 * extra, and lets that page call back into the app through a JavaScript bridge named "mobile".
 * Each page start records whether the new URL counts as a server page, and the bridge's close,
 * share and open-page calls act only while that flag is set. After each page finishes loading, a
 * short delayed script tries to start a video element. On article pages the back key is handed to
 * the page's own script, and onDestroy tears down the WebView and any share progress dialog.
 */
package com.zenreren.articlesdk.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenreren.articlesdk.R;
import com.zenreren.articlesdk.base.XzBaseActivity;
import com.zenreren.articlesdk.core.XzArticleCoreImpl;
import com.zenreren.articlesdk.share.XzShareManager;
import com.zenreren.articlesdk.utils.JkLogUtils;
import com.zenreren.articlesdk.utils.StatusUtils;
import com.zenreren.articlesdk.utils.XzAndroidJsUtils;

public class XZDoWebActivity extends XzBaseActivity {

    private static final String TAG = "XzArticleCore";
    private WebView mWebView;
    private String mLoadUrl = "";
    private LinearLayout mNavBackView;
    private TextView mNavTitleView;
    /**
     * Bound to the main looper so that bridge callbacks, which arrive on a WebView worker thread,
     * can post their dialog work back to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ProgressDialog mShareDialog = null; // 准备分享数据的提示框
    /**
     * Volatile because it is written in the WebViewClient page-start callback and read from bridge
     * methods that run on a different thread.
     */
    private volatile boolean mServerPage = false; // the page shown comes from the SDK's server


    @Override
    protected int getLayoutId() {
        return R.layout.xz_activity_do_web;
    }

    @Override
    protected void initView() {
        StatusUtils.initStatusBar(this);
        if (getIntent() != null) {
            // The extra may be absent, which leaves null here; the "" prefix in the later loadUrl
            // call turns that null into the string "null" rather than throwing.
            mLoadUrl = getIntent().getStringExtra("url");
        }
        JkLogUtils.i(TAG, "initView: mLoadUrl = " + mLoadUrl);
        mWebView = findViewById(R.id.xz_web_do);


        mNavBackView = findViewById(R.id.xz_tbs_tool_bar_nav_back_layout);
        mNavTitleView = findViewById(R.id.xz_tbs_tool_bar_nav_title_view);
        mNavBackView.setVisibility(View.VISIBLE);

        // The toolbar arrow closes the activity outright, whereas the hardware back key may be
        // passed to the page instead.
        mNavBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNavTitleView.setText("分享文章");
        initWebView(mLoadUrl);
    }


    private void initWebView(String openUrl) {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recomputed at every page start so that the bridge gate follows the current
                // navigation rather than the first URL loaded.
                mServerPage = XzArticleCoreImpl.isServerPage(url);
            }

            @Override
            public void onPageFinished(final WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Runs the script 100 ms after the finish callback, and the finishing check skips
                // it when the activity is already closing.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run: 开始加载js");
                        if (XZDoWebActivity.this == null || XZDoWebActivity.this.isFinishing()) {
                            return;
                        }
                        if (webView != null) {
                            // Looks up an element with id 'myVideo' and calls play() on it; on a
                            // page without that element, the script fails inside the page and
                            // nothing reaches Java.
                            webView.loadUrl("javascript:function autoJCPlay(){ document.getElementById('myVideo').play(); } autoJCPlay();");
                        }
                    }
                }, 100);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setAllowFileAccess(false);
        // 设置布局算法
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 不支持缩放
        mWebSettings.setSupportZoom(false);
        // 启用内置缩放装置
        mWebSettings.setBuiltInZoomControls(true);
        // 使用宽视口
        mWebSettings.setUseWideViewPort(true);
        // 不支持多窗口
        mWebSettings.setSupportMultipleWindows(false);
        // 是否开启应用缓存
        mWebSettings.setAppCacheEnabled(true);
        // 是否启用dom缓存
        mWebSettings.setDomStorageEnabled(true);
        // 是否使用JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        // 是否使用地理位置
        mWebSettings.setGeolocationEnabled(true);
        // 设置应用缓存的最大值
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        // 设置缓存路径
        mWebSettings.setAppCachePath(getDir("appcache"
                , 0).getPath());
        mWebSettings.setDatabasePath(getDir("databases", 0).getPath());
        mWebSettings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());

        // 设置插件状态
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Page script can call each method annotated with JavascriptInterface as
        // mobile.<name>(...), and every method below first checks mServerPage.
        mWebView.addJavascriptInterface(new XzAndroidJsUtils(this) {
            @JavascriptInterface
            public void closePage() {
                if (!mServerPage || XZDoWebActivity.this == null || XZDoWebActivity.this.isFinishing()) {
                    return;
                }
                XZDoWebActivity.this.finish();
            }

            @JavascriptInterface
            public void shareArticle(String processUrl, String originUrl, String title) {
                if (!mServerPage) {
                    return;
                }
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mShareDialog = new ProgressDialog(XZDoWebActivity.this);
                            mShareDialog.setMessage("正在准备分享数据...");
                            mShareDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            mShareDialog.show();
                        }
                    });

                    // Dismisses the dialog after a fixed 1000 ms whether or not sharing has
                    // finished; both runnables are only queued, so the share call below starts
                    // right away.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (XZDoWebActivity.this == null || XZDoWebActivity.this.isFinishing()) {
                                return;
                            }
                            if (mShareDialog != null && mShareDialog.isShowing()) {
                                mShareDialog.dismiss();
                                mShareDialog = null;
                            }
                        }
                    }, 1000);

                    // Catches Exception, then Error, then any other Throwable, so a failure while
                    // posting or sharing is only printed and never propagates back to the page
                    // script.
                    XzShareManager.get().share("article", processUrl, originUrl, title);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e2) {
                    e2.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @JavascriptInterface
            public void openDoWebActivity(String url) {
                if (mServerPage) {
                    // Delegates to the base implementation only for server pages; a call from any
                    // other page is silently ignored.
                    super.openDoWebActivity(url);
                }
            }
        }, "mobile");
        Log.i(TAG, "initWebView: openUrl = " + openUrl);
        mWebView.loadUrl("" + openUrl);
        // Creates the cookie sync manager and forces a sync right after the first load request is
        // issued.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A current URL containing "/article/sdk", for example ".../article/sdk/list", consumes
        // the key, returns true and asks the page's backPress() to handle it, so the activity
        // stays open. A null WebView, an empty URL or any other URL falls through to the
        // superclass handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView == null) {
                return super.onKeyDown(keyCode, event);
            }
            String url = mWebView.getUrl();
            if (TextUtils.isEmpty(url)) {
                return super.onKeyDown(keyCode, event);
            }
            if (url.contains("/article/sdk")) {
                JkLogUtils.i(TAG, "拦截返回...");
                mWebView.evaluateJavascript("javascript:backPress()", null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the field cleared, so any later reference to it sees null
        // instead of a destroyed view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        // The dialog is dismissed here in case the 1000 ms dismiss runnable has not run yet, then
        // the reference is dropped.
        if (mShareDialog != null) {
            if (mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }
            mShareDialog = null;
        }


    }
}
