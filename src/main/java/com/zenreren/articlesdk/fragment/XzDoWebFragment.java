/*
 * Hosts a WebView that loads the URL given to get() and exposes a JavaScript bridge named
 * "mobile". The bridge's closePage, shareArticle and openDoWebActivity calls act only while the
 * current page started under the SDK server, which onPageStarted records in mServerPage. get()
 * stores the back listener in a static field, and closePage uses it. onBackPressed passes
 * article-list pages to the page's own backPress() script. The WebView is set up in onViewCreated
 * and destroyed in onDestroy.
 */
package com.zenreren.articlesdk.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenreren.articlesdk.R;
import com.zenreren.articlesdk.callback.IXZFragmentBackListener;
import com.zenreren.articlesdk.callback.XZFragmentBackHandler;
import com.zenreren.articlesdk.core.XzArticleCoreImpl;
import com.zenreren.articlesdk.share.XzShareManager;
import com.zenreren.articlesdk.utils.JkLogUtils;
import com.zenreren.articlesdk.utils.XzAndroidJsUtils;

public class XzDoWebFragment extends Fragment implements XZFragmentBackHandler {

    private static final String TAG = "XzArticleCore";
    private WebView mWebView;
    private String mLoadUrl;
    /**
     * Bound to the main looper, so the bridge methods post their dialog work here to run it on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mShareDialog = null;
    /**
     * Volatile because it is written in WebViewClient callbacks and read by bridge methods that
     * may run on another thread.
     */
    private volatile boolean mServerPage = false; // the page shown comes from the SDK's server

    /**
     * Static, so every instance shares it and each get() call replaces it. It is not part of the
     * arguments bundle, so it is not saved with them.
     */
    private static IXZFragmentBackListener fragmentBackListener;

    /**
     * Only the URL goes into the arguments bundle, which Android restores when it re-creates the
     * fragment. The listener is not restored that way.
     */
    public static XzDoWebFragment get(String loadUrl, IXZFragmentBackListener listener) {
        fragmentBackListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("url", loadUrl);

        XzDoWebFragment fragment = new XzDoWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mLoadUrl stays null and initWeb receives the string "null".
        if (getArguments() != null) {
            mLoadUrl = getArguments().getString("url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xz_fragment_do_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebView = view.findViewById(R.id.xz_fragment_do_web);
        initWeb("" + mLoadUrl);
    }

    private void initWeb(String loadUrl) {
        // Returns before any setup when the fragment is detached, so the page is then never
        // loaded.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        WebSettings webSettings;
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }
        });

        //覆盖了设置
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Re-evaluated at every navigation start. Leaving the server turns the bridge
                // methods off for that page, and coming back turns them on again.
                mServerPage = XzArticleCoreImpl.isServerPage(s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // Waits 100 ms after the page finishes, then tries to start playback of the page
                // element with id myVideo.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run: 开始加载js");
                        if (webView != null) {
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

        webSettings = mWebView.getSettings();


        // File access is off, while JavaScript, DOM storage and geolocation are on below for the
        // article pages.
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // App cache, databases and geolocation data go into the app's private directories; mode 0
        // is Context.MODE_PRIVATE.
        webSettings.setAppCachePath(this.getContext().getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getContext().getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getContext().getDir("geolocation", 0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Anonymous subclass of XzAndroidJsUtils in which each method added here checks
        // mServerPage before acting.
        mWebView.addJavascriptInterface(new XzAndroidJsUtils(getActivity()) {

            @JavascriptInterface
            public void closePage() {
                JkLogUtils.i(TAG, "closePage");
                // Does nothing on pages from other sites or when get() received no listener.
                if (mServerPage && fragmentBackListener != null) {
                    fragmentBackListener.closeFragment();
                }
            }

            @JavascriptInterface
            public void shareArticle(String title, String content, String imgUrl) {
                if (!mServerPage) {
                    return;
                }
                try {
                    //弹出进度框
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
                                mShareDialog = new ProgressDialog(getContext());
                                mShareDialog.setMessage("正在准备分享数据...");
                                mShareDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                mShareDialog.show();
                            }
                        }
                    });

                    //关闭进度框
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null && mShareDialog != null) {
                                if (mShareDialog.isShowing()) {
                                    mShareDialog.dismiss();
                                    mShareDialog = null;
                                }
                            }
                        }
                    }, 1000);

                    // Runs on the bridge's calling thread right after the two posts, so it does
                    // not wait for the dialog to appear.
                    XzShareManager.get().share("article", title, content, imgUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @JavascriptInterface
            public void openDoWebActivity(String url) {
                if (mServerPage) {
                    // Passes the request to the parent implementation only for server pages;
                    // otherwise it is ignored.
                    super.openDoWebActivity(url);
                }
            }
        }, "mobile");


        Log.i(TAG, "initWebView: openUrl = " + loadUrl);
        mWebView.loadUrl("" + loadUrl);

        // Cookie sync runs after the load has been requested.
        CookieSyncManager.createInstance(this.getContext());
        CookieSyncManager.getInstance().sync();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the back press was handled here; false leaves it to the caller.
        if (mWebView != null) {
            String currUrl = mWebView.getUrl();
            if (TextUtils.isEmpty(currUrl)) {
                return false;
            } else {
                // Any URL containing /article/sdk, on any host, has its back press passed to the
                // page's backPress() function, whose result is ignored.
                if (currUrl.contains("/article/sdk")) {
                    //拦截返回事件
                    JkLogUtils.i(TAG, "拦截返回...");
                    mWebView.evaluateJavascript("javascript:backPress()", null);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here rather than in onDestroyView, and nulling it makes
        // onBackPressed return false afterwards.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
