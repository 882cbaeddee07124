package com.sdk.zqluisdk;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page of the SDK's tasks that ZQLUIManager opens: the task list, or with extras taskId and
 * isDetail=true one task's detail. The first commit names no page address, so nothing is loaded
 * here; taskId and isDetail are kept for the page.
 */
public class ZqlWebViewActivity extends BaseActivity {

    private WebView webView;
    private String taskId;
    private boolean isDetail;

    @Override
    public int getContentViewId() {
        return R.layout.zql_activity_webview;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        taskId = getIntent().getStringExtra("taskId");
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        LogU.Ld(ZQLUIManager.TAG, "taskId=" + taskId + " isDetail=" + isDetail);

        webView = (WebView) findViewById(R.id.zql_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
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
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
