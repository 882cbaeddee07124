/*
 * The page type arrives as an Intent extra. initWidget uses that type to choose both the title and
 * the config URL, then hands them to showPage. IDProtocalActivity calls the same showPage, so both
 * activities must use activity_protocal. The config is read each time a page opens and is not kept
 * between pages.
 */
package com.alneto.dialogs.protocol;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.xz.module.common.R;
import com.alneto.base.BaseActivity;
import com.alneto.http.bean.ConfigBean;
import com.alneto.model.ConfigMgr;

/**
 * Shows the privacy policy (type 1, ConfigBean.privateUrl) or the user agreement (type 2,
 * ConfigBean.protocalUrl) in a WebView. Nothing is loaded while the config has no such URL.
 */
public class ProtocalActivity extends BaseActivity {
    public static final int TYPE_PRIVACY = 1;
    public static final int TYPE_USER = 2;

    public static void openActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, ProtocalActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_protocal;
    }

    @Override
    protected void initWidget() {
        // A missing extra, or any value other than TYPE_PRIVACY, gives the user agreement. For
        // example, type 3 shows 用户协议 with protocalUrl, because both choices below compare only
        // against TYPE_PRIVACY.
        int type = getIntent().getIntExtra("type", TYPE_USER);
        ConfigBean bean = ConfigMgr.getInstance().getConfigBean();
        String url = null;
        if (bean != null) {
            url = type == TYPE_PRIVACY ? bean.privateUrl : bean.protocalUrl;
        }
        showPage(this, type == TYPE_PRIVACY ? "隐私政策" : "用户协议", url);
    }

    /**
     * Fills the shared activity_protocal layout: title, back button and the page itself.
     */
    static void showPage(Activity activity, String title, String url) {
        // findViewById returns null, and the calls below then throw, unless the activity's content
        // is activity_protocal.
        TextView tv_title = activity.findViewById(R.id.tv_protocal_title);
        tv_title.setText(title);
        activity.findViewById(R.id.btn_protocal_back).setOnClickListener(v -> activity.finish());
        WebView webView = activity.findViewById(R.id.protocal_web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty URL loads nothing, so the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
