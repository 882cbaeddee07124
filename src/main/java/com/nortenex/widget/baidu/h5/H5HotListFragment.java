/*
 * Shows a channel's news list as a web page in a WebView and sends taps on web links to a separate
 * detail activity. newInstance stores the enter info string, channel number and channel name as
 * arguments. initWidget reads those arguments, sets up the WebView and calls reload, which builds
 * the page URL from the stored config and the device OAID. Before going into the query, the OAID
 * and its MD5 are each RSA-encrypted with a public key from assets, then Base64-encoded and
 * URL-encoded.
 */
package com.nortenex.widget.baidu.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.GsonUtils;
import com.xz.module.lkd.R;
import com.alneto.base.BaseFragment;
import com.alneto.device.DeviceCore;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.model.ConfigMgr;
import com.alneto.utils.LogUtils;
import com.alneto.utils.Utils;
import com.nortenex.RSAUtils;

import java.io.InputStream;
import java.security.PublicKey;
import java.util.Locale;

public class H5HotListFragment extends BaseFragment {
    public final static String TAG = "H5HotListFragment";

    private final static String ARG_ENTER_INFO = "argEnterInfo";
    private final static String ARG_CHANNEL_ID = "argChannelId";
    private final static String ARG_CHANNEL_NAME = "argChannelName";

    private WebView wvNewsList;
    private String enterInfoStr;
    private int channelId;
    private String channelName;
    private ReadTaskEnter enterInfo;

    /**
     * 新建Fragment
     *
     * @param enterInfoStr    上报enterInfo
     * @param channelPosition 频道
     * @param channelName     频道名
     * @return H5HotListFragment 实例
     */
    public static H5HotListFragment newInstance(String enterInfoStr, int channelPosition, String channelName) {
        H5HotListFragment fragment = new H5HotListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ENTER_INFO, enterInfoStr);
        // The channel position is stored as the channel id and later fills the %d path segment of
        // the page URL.
        bundle.putInt(ARG_CHANNEL_ID, channelPosition);
        bundle.putString(ARG_CHANNEL_NAME, channelName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentId() {
        return R.layout.lkd_fragment_h5_news_list;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            enterInfoStr = bundle.getString(ARG_ENTER_INFO);
            // The raw JSON string is kept so it can be passed to the detail page unchanged,
            // alongside the parsed copy in enterInfo.
            enterInfo = GsonUtils.fromJson(enterInfoStr, ReadTaskEnter.class);
            channelId = bundle.getInt(ARG_CHANNEL_ID);
            channelName = bundle.getString(ARG_CHANNEL_NAME);
        }
        wvNewsList = (WebView) getViewById(R.id.wv_news_list);
        //启用 JavaScript
        wvNewsList.getSettings().setJavaScriptEnabled(true);
        wvNewsList.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i(TAG, "Jump to " + url);
                // Returning true for every URL keeps all navigation out of this WebView. http and
                // https links open H5RecommendActivity with the URL and the raw enter info; any
                // other scheme is simply dropped.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    //弹出详情页
                    Intent browseIntent = new Intent(getContext(), H5RecommendActivity.class);
                    browseIntent.putExtra("url", url);
                    browseIntent.putExtra("enter_info", enterInfoStr);
                    startActivity(browseIntent);
                }

                return true;
            }
        });
        reload();
    }

    /**
     * 方法描述：加载信息
     */
    public void reload() {
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        // If the config or its news section is missing, nothing is loaded and the WebView stays
        // blank.
        if (null != configBean && null != configBean.baidu_news_config_v3) {
            String oaid = DeviceCore.getInstance().getOaid();
            String oaidMD5 = Utils.getMD5(oaid);
            String newsUrl = "https://cpu.baidu.com/%d/%s?scid=%s&oaid=%s&oaidMd5=%s";
            String encryptedOaid = Uri.encode(getRSAString(getContext(), oaid));
            String encryptedOaidMd5 = Uri.encode(getRSAString(getContext(), oaidMD5));
            // Placeholders are filled in order: channelId, appid, scid, then the two encrypted
            // values. Uri.encode is needed because Base64 output can contain '+', '/' and '='.
            newsUrl = String.format(Locale.getDefault(), newsUrl, channelId, configBean.baidu_news_config_v3.appid, configBean.baidu_news_config_v3.scid, encryptedOaid, encryptedOaidMd5);
            LogUtils.i(TAG, "load url: " + newsUrl);
            wvNewsList.loadUrl(newsUrl);
        }
    }

    /**
     * 对内容加密
     */
    private String getRSAString(Context ctx, String oaid) {
        try {
            // Any failure while reading the key, loading it or encrypting falls to the catch and
            // returns "", so the URL then carries empty oaid values.
            InputStream is = ctx.getResources().getAssets().open("rsa_public_key.pem");
            PublicKey publicKey = RSAUtils.loadPublicKey(is);
            // The text becomes bytes in the platform default charset; NO_WRAP below keeps the
            // Base64 result on a single line with no newline characters.
            byte[] encryptedData = oaid.getBytes();
            encryptedData = RSAUtils.encryptData(encryptedData, publicKey);
            encryptedData = Base64.encode(encryptedData, Base64.NO_WRAP);
            return new String(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
