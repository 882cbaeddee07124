/*
 * Shows a full-screen WebView page whose content comes entirely from Intent extras. onCreate
 * inflates the layout, configures the WebView and its JavaScript bridges in initViews, then
 * applyIntentExtras sets the header and loads the url; onNewIntent runs the same path for a new
 * Intent. While the activity is visible, onResume may post a delayed reload and schedules a named
 * screenshot task that onStop cancels.
 */
package com.obrevel.sdk.webview;

import app.common.SdkBaseActivity;
import app.core.ApiClient;
import app.core.AppRuntime;
import app.webview.bridge.DownloadStartListener;
import app.webview.bridge.ImageSaveContext;
import app.webview.bridge.JsAppBridge;
import app.sdk.lib.webview.JsBalanceBridge;
import app.webview.bridge.JsUserBridge;
import app.webview.bridge.ProgressChromeClient;
import app.webview.bridge.ScreenshotTask;
import app.webview.bridge.UrlInterceptClient;
import app.webview.bridge.WebviewReloadTask;
import app.worker.TimedTask;
import ui.toast.StringUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

public class MyWebview extends SdkBaseActivity implements View.OnClickListener {

    /**
     * Reset to false by onNewIntent and checked on every resume; while true, each resume posts a
     * page reload.
     */
    public boolean WEBVIEWREFRESH = false;

    public String currentUrl; // 当前url

    public View contentView;

    public WebView webView;
    public ProgressBar progressBar;

    public ImageView backButton;

    public View headLayout;

    public ImageView refreshButton;
    public TextView titleText;
    public ImageView closeButton;

    public ScreenshotTaskBean screenshotTaskBean;

    public String title;

    public static Intent createUrlIntent(Context context, String url, String type) {
        return createIntent(context, null, url, type, null);
    }

    /**
     * These extras are read back from the activity's current Intent, so a later onNewIntent
     * replaces them all; hideBackBtn and ScreenshotTaskBean are not set here and must be added by
     * the caller.
     */
    public static Intent createIntent(Context context, String title, String url, String type, String summary) {
        Intent intent = new Intent(context, MyWebview.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("summary", summary);
        return intent;
    }

    public void initViews() {
        refreshButton = (ImageView) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.maintab_activity_head_middle);
        closeButton = (ImageView) findViewById(R.id.btn_finish);
        backButton = (ImageView) findViewById(R.id.maintab_activity_head_left_btn);
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView.setVerticalScrollBarEnabled(false);//垂直滚动
        webView.setHorizontalScrollBarEnabled(false);//水平滚动
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        webView.setDownloadListener(new DownloadStartListener(MyWebview.this));
        webView.setWebChromeClient(new ProgressChromeClient(this, progressBar));
        webView.setWebViewClient(new UrlInterceptClient());

        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().acceptThirdPartyCookies(webView);
        }
        // A failure while applying settings is reported through ApiClient.reportException, and the
        // remaining setup, including the JavaScript bridges, still runs.
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // setAppCacheEnabled(true): the app cache is gone from WebView (API 33).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            ApiClient.reportException(e);
        }
        // Each bridge object is exposed to page JavaScript under the given global name, for
        // example JsAppBridge as window.android, so the names must match what the loaded pages
        // call.
        webView.addJavascriptInterface(new JsUserBridge(), "getUserId");
        webView.addJavascriptInterface(new JsBalanceBridge(this), "setBalance");
        webView.addJavascriptInterface(new JsAppBridge(this), "android");
        webView.addJavascriptInterface(new ImageSaveContext(), "saveImage");
    }

    /**
     * Reads the current Intent on every call, so onNewIntent must call setIntent first; the title
     * is only replaced when non-empty, so a new Intent without a title keeps the previous header
     * text.
     */
    public void applyIntentExtras() {
        title = getIntent().getStringExtra("title");
        if (!(StringUtil.isEmpty(title))) {
            titleText.setText(title);
        }
        String type = getIntent().getStringExtra("type");

        // Defaults to false; when true both header buttons are hidden and dispatchKeyEvent also
        // drops key events.
        boolean hideBackBtn = getIntent().getBooleanExtra("hideBackBtn", false);
        if (hideBackBtn) {
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }
        final String summary = getIntent().getStringExtra("summary");

        loadPageUrl();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false drops every key event, the back key included, before the activity or the
        // WebView sees it.
        boolean hideBackBtn = getIntent().getBooleanExtra("hideBackBtn", false);
        if (hideBackBtn) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the web page's file chooser
        if (requestCode == 180929) {
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            if (StringUtil.filePathCallback != null) {
                StringUtil.filePathCallback.onReceiveValue(result != null ? new Uri[]{result} : null);
                StringUtil.filePathCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn_finish closes at once, while the left header button goes through onBackPressed and
        // so steps back through the WebView history first.
        if (id == R.id.btn_finish) {
            finish();
        } else if (id == R.id.maintab_activity_head_left_btn) {
            onBackPressed();
        } else if (id == R.id.btn_refresh) {
            // 在界面重新try
            webView.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringUtil.setStatusBarColor(this, R.color.pure_white);
        StringUtil.setLightStatusBar(this, true);
        contentView = View.inflate(this, R.layout.obrevel_mywebview, null);
        setContentView(contentView);
        initViews();
        headLayout = findViewById(R.id.head_lay);
        headLayout.setPadding(0, StringUtil.getStatusBarHeight(), 0, 0);

        applyIntentExtras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all children of the WebView's parent detaches it, along with any siblings,
        // before destroy is called.
        if (webView != null) {
            // 先从父类移除webview
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Cleared so a reload flag left from the previous page does not reload the new one on the
        // next resume.
        WEBVIEWREFRESH = false;
        applyIntentExtras();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WEBVIEWREFRESH) {
            ((AppRuntime) ApiClient.instance).getMainHandler().postDelayed(new WebviewReloadTask(this), 1500L);
        }

        // Scheduled only when the Intent carried a ScreenshotTaskBean extra, under the same name
        // that onStop cancels, so it runs only between resume and stop.
        loadScreenshotTask();
        if (screenshotTaskBean != null) {
            ApiClient.schedule(new TimedTask("ScreenshotTaskBean", 30L, new ScreenshotTask(this)));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiClient.cancelTask("ScreenshotTaskBean");
    }

    public void loadPageUrl() {
        // currentUrl is set even when the extra is missing; a null url loads nothing and leaves
        // the current page in place.
        currentUrl = getUrl();
        if (currentUrl != null) {
            webView.loadUrl(currentUrl);
        }
    }

    public void loadScreenshotTask() {
        try {
            // getExtras() is null when the Intent has no extras, and the cast can fail; either
            // exception is swallowed, which leaves screenshotTaskBean at its previous value.
            screenshotTaskBean = (ScreenshotTaskBean) getIntent().getExtras().getSerializable("ScreenshotTaskBean");
        } catch (Exception e) {
        }
    }

    public String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
