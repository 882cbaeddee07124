/*
 * Full-screen dialog that hosts a web page in a panel sized to the device orientation, and lets
 * that page close the dialog, open other apps and drive downloads through a JavaScript bridge. The
 * static show method builds the dialog, and onCreate then binds views by name, configures the
 * WebView, registers the bridge, sizes the panel and loads the page. Bridge calls arrive from the
 * page, are moved to the host activity's UI thread, and report download progress back to the page
 * by running script through evaluateScript. Loading progress from the WebView drives the progress
 * bar and the loading image.
 */
package com.melvilia.task.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melvilia.task.sdk.download.DownloadCallback;
import com.melvilia.task.sdk.download.DownloadInfo;
import com.melvilia.task.sdk.download.DownloadTaskManager;
import com.melvilia.task.sdk.utis.CommonUtils;
import com.melvilia.task.sdk.utis.ResourceUtils;
import com.melvilia.task.sdk.utis.ToastUtils;
import com.melvilia.task.sdk.utis.UrlUtils;
import com.melvilia.task.sdk.utis.WebViewUtils;
import com.melvilia.task.sdk.view.dialog.DialogSafeUtils;

import java.io.File;

public final class FloatPanelDialog extends BaseDialog {

    /**
     * Assigned only in onCreate, and evaluateScript dereferences it, so evaluateScript must not be
     * called before the dialog has been created.
     */
    private WebView webView;
    private Activity hostActivity;
    private View rootLayout;
    private View parentLayout;
    ProgressBar progressBar;
    ImageView loadingView;

    private FloatPanelDialog(Activity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    /**
     * Exposed to page script under the name dyhelper. Methods annotated with JavascriptInterface
     * are called on a WebView worker thread, which is why launchApp and download post their work
     * to the host activity's UI thread.
     */
    final class JsBridge {
        /**
         * 关闭弹框
         */
        @JavascriptInterface
        public void close() {
            dismiss();
        }

        @JavascriptInterface
        public void launchApp(final String url) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or null url closes the panel and also finishes the host activity,
                    // not just the dialog.
                    if (TextUtils.isEmpty(url)) {
                        FloatPanelDialog.this.dismiss();
                        activity.finish();
                        return;
                    }
                    try {
                        // A string with a scheme separator, such as a deep link, is opened as an
                        // ACTION_VIEW intent, and any other string is treated as a package name.
                        // Failures such as no activity handling the intent are caught and only
                        // printed.
                        if (url.contains("://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(intent);
                        } else {
                            // 只是包名的情况下需要主动打开应用
                            CommonUtils.launchApp(activity, url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void download(final String json) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 解析json数据并开始下载
                    final DownloadInfo info = DownloadInfo.parse(json);
                    // A null result from DownloadInfo.parse means the JSON could not be read, so
                    // the user sees a toast and no download starts.
                    if (info == null) {
                        ToastUtils.show(getContext(), "JSON格式解析失败");
                        return;
                    }
                    // 开始下载
                    DownloadTaskManager.getInstance().download(getContext(), info, new DownloadCallback() {
                        @Override
                        public void onError(String code, String msg) {
                            ToastUtils.show(getContext(), msg);
                        }

                        @Override
                        public void onSuccess(Object object) {
                            // A successful result is cast to File and routed through onComplete,
                            // so success and completion both report 100 to the page.
                            onComplete((File) object);
                        }

                        @Override
                        public void onComplete(File file) {
                            super.onComplete(file);
                            // Finishing uses the same page function as partial progress; for an id
                            // of abc the script is onProgress('abc', 100).
                            final String script = String.format("onProgress('%s', %d)", info.id, 100);
                            evaluateScript(script);
                        }

                        @Override
                        public void onProgress(int progress, long readCount, long contentLength, long done) {
                            // Progress is passed on as reported, so 42 for id abc gives
                            // onProgress('abc', 42).
                            final String script = String.format("onProgress('%s', %d)", info.id, progress);
                            evaluateScript(script);
                        }
                    });
                }
            });
        }
    }

    public static Dialog show(Activity activity) {
        final FloatPanelDialog dialog = new FloatPanelDialog(activity);
        DialogSafeUtils.showDialogSafely(activity, dialog);
        return dialog;
    }

    /**
     * Runs script in the page. From API 19 evaluateJavascript is used and its result discarded;
     * older versions load a javascript: URL instead, which has no way to return a result.
     */
    public void evaluateScript(String code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + code, null);
        } else {
            webView.loadUrl("javascript:" + code);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "dy_helper_float_panel_layout"));
        // The window is stretched to the full screen size and given a transparent background, so
        // the layout decides where the visible panel sits.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = CommonUtils.getScreenWidth(getContext());
        attributes.height = CommonUtils.getScreenHeight(getContext());
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawable(new ColorDrawable());

        webView = findView("dy_web_view");
        rootLayout = findView("dy_root_layout");
        parentLayout = findView("dy_parent_layout");
        progressBar = findView("dy_progress_bar");
        loadingView =findView("dy_helper_loading_iv");
        WebViewUtils.configure(hostActivity, webView);
        // Registered before loadUrl so the page can reach the bridge as dyhelper from its first
        // script.
        webView.addJavascriptInterface(new JsBridge(), "dyhelper");
        // Replaces the bar's drawable with a solid colour clipped horizontally, so the filled
        // width follows the progress level.
        ClipDrawable drawable = new ClipDrawable(new ColorDrawable(0xFFFFAA00), 3, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(drawable);

        if (null != parentLayout) {
            try {
                int orientation = activity.getResources().getConfiguration().orientation;
                // The cast assumes the panel sits in a RelativeLayout. Any failure here, including
                // a different parent type, is printed and the panel keeps the size from its layout
                // file.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
                int margin = CommonUtils.dpToPx(getContext(), 14f);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the panel takes 4/7 of the screen width on the left at full
                    // height with 14dp margins; on a screen 2240px wide that is 1280px.
                    layoutParams.width = CommonUtils.getScreenWidth(getContext()) * 4 / 7;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.topMargin = margin;
                    layoutParams.bottomMargin = margin;
                    layoutParams.leftMargin = margin;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setTextZoom(120);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait the panel spans the width and takes 4/7 of the screen height at
                    // the bottom, e.g. 1200px of 2100px. The navigation bar height is added to the
                    // bottom margin to keep the panel above that bar.
                    int height = CommonUtils.getScreenHeight(getContext());
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = height * 4 / 7;
                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = margin;
                    layoutParams.bottomMargin = margin + CommonUtils.getNavigationBarHeight(getContext());
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setTextZoom(120);
                }
                // Applied for every orientation value; for any value other than landscape or
                // portrait the parameters are set back unchanged.
                parentLayout.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = UrlUtils.appendCommonParams(getContext(), "https://h5.tasksdk.example/ball");
        // Appended with an ampersand, which forms a valid query only if appendCommonParams
        // returned a URL that already has one.
        url = url + "&from_source=dy_task_sdk";
        webView.loadUrl(url);

        // The root fills the window, so a click that reaches it closes the dialog. This acts as
        // tap-outside dismissal, since BaseDialog turns that off and the window covers the whole
        // screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar and the loading image are both hidden and the image's animation
                // is stopped. Below 100 the bar is shown again, so a later navigation still shows
                // its progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar when the page finishes even if no progress of 100 was reported;
                // only onProgressChanged hides the loading image.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
