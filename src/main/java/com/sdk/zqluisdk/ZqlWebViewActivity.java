/*
 * Builds one page address from the server setting and the SDK manager's ids and loads it into a
 * WebView. From then on the WebView's own history drives the back key until it runs out, and the
 * WebView is torn down with the screen.
 */
package com.sdk.zqluisdk;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page of the SDK's tasks that ZQLUIManager opens: the task list, or with extras taskId and
 * isDetail=true one task's detail. The first commit names no page address, so it loads ours,
 * /zql/task on the app's server (the setting app.server.url), with the ids ZQLUIManager holds and
 * a detail's taskId.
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
        // isDetail defaults to false, so without that extra the list page loads even when a taskId
        // is present.
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        LogU.Ld(ZQLUIManager.TAG, "taskId=" + taskId + " isDetail=" + isDetail);

        webView = (WebView) findViewById(R.id.zql_webview);
        WebSettings settings = webView.getSettings();
        // WebView turns JavaScript and DOM storage off by default; both are switched on here for
        // the page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        // The builder percent-encodes each appended value, so ids with reserved characters stay
        // intact in the query.
        Uri.Builder page = Uri.parse(System.getProperty("app.server.url", "http://localhost:8931") + "/zql/task").buildUpon()
                .appendQueryParameter("saleId", ZQLUIManager.getInstance().getSaleId())
                .appendQueryParameter("cUid", ZQLUIManager.getInstance().getcUid())
                .appendQueryParameter("key", ZQLUIManager.getInstance().getKey());
        if (isDetail) {
            // taskId is appended only for the detail page; the list page's query holds just the
            // three ids.
            page.appendQueryParameter("taskId", taskId);
        }
        webView.loadUrl(page.build().toString());
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in the WebView first and leaves the screen only
        // from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown, so its resources go with the
        // screen.
        webView.destroy();
        super.onDestroy();
    }
}
