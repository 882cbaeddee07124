/*
 * Shows one channel's news list as an encrypted-parameter web page, built from the config's appid
 * and scid. Fragment arguments carry the channel id and name and the serialized enter info. Only
 * URLs that match the list-page pattern stay in this WebView. Other http(s) links open in
 * H5NewsReaderActivity together with the same enter info, and non-web schemes are swallowed.
 */
package com.nortenex.widget.baidu.h5;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5NewsListFragment extends BaseFragment {
    public static final String TAG = H5NewsListFragment.class.getSimpleName();
    private static final String ARG_ENTER_INFO = "argEnterInfo";
    private static final String ARG_CHANNEL_ID = "argChannelId";
    private static final String ARG_CHANNEL_NAME = "argChannelName";
    private WebView wvNewsList;
    /**
     * Kept in its raw JSON form so it can be forwarded unchanged to the reader activity.
     */
    private String enterInfoStr;
    private ReadTaskEnter enterInfo;
    private int channelId;
    private String channelName;

    public H5NewsListFragment() {
    }

    public static H5NewsListFragment newInstance(String enterInfoStr, int channelId, String channelName) {
        H5NewsListFragment fragment = new H5NewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ENTER_INFO, enterInfoStr);
        args.putInt(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_CHANNEL_NAME, channelName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentId() {
        return R.layout.lkd_fragment_h5_news_list;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            enterInfoStr = args.getString(ARG_ENTER_INFO);
            // Without arguments, channelId stays 0 and the strings stay null.
            enterInfo = GsonUtils.fromJson(enterInfoStr, ReadTaskEnter.class);
            channelId = args.getInt(ARG_CHANNEL_ID);
            channelName = args.getString(ARG_CHANNEL_NAME);
        }

        wvNewsList = getViewById(R.id.wv_news_list);
        // JavaScript is enabled because the channel page is an interactive web app.
        wvNewsList.getSettings().setJavaScriptEnabled(true);
        wvNewsList.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i(TAG, "Jump to " + url);
                // List pages load in place; any other http(s) link opens in the reader activity
                boolean loadInCurrent = false;
                // A non-http(s) URL skips this block, keeps loadInCurrent false and is consumed
                // without loading anything.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    String detailRegex = "^http[s]?:\\/\\/cpu\\.baidu\\.com\\/[0-9]{4}\\/[a-zA-z0-9]{8}\\?\\S*";
                    Pattern pattern = Pattern.compile(detailRegex);
                    Matcher matcher = pattern.matcher(url);
                    boolean readInline = matcher.find();
                    if (readInline) {
                        loadInCurrent = true;
                    } else {
                        // The reader receives both the clicked URL and the raw enter-info JSON
                        // that it parses back.
                        Intent intent = new Intent(getContext(), H5NewsReaderActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("enter_info", enterInfoStr);
                        startActivity(intent);
                    }
                }

                // Returning true stops the WebView from loading the URL; super returns false, so
                // the page loads in place.
                return loadInCurrent ? super.shouldOverrideUrlLoading(view, url) : true;
            }
        });

        // The first load happens as soon as the WebView is set up.
        reload();
    }

    public void reload() {
        // Without the config section, nothing is loaded and the WebView stays blank.
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        if (configBean != null && configBean.baidu_news_config_v3 != null) {
            String oaid = DeviceCore.getInstance().getOaid();
            String oaidMd5 = Utils.getMD5(oaid);
            // The raw value and its MD5 are each RSA-encrypted with the bundled public key and
            // then Base64-encoded.
            String rsaOaid = getRSAString(getContext(), oaid);
            String rsaOaidMd5 = getRSAString(getContext(), oaidMd5);
            // The Base64 output can contain +, / and =, which Uri.encode escapes so that they
            // survive as query values.
            String url = String.format(Locale.getDefault(), "https://cpu.baidu.com/%d/%s?scid=%s&oaid=%s&oaidMd5=%s",
                    channelId, configBean.baidu_news_config_v3.appid, configBean.baidu_news_config_v3.scid, Uri.encode(rsaOaid), Uri.encode(rsaOaidMd5));
            LogUtils.i(TAG, "load url: " + url);
            wvNewsList.loadUrl(url);
        }
    }

    private String getRSAString(Context context, String s) {
        // The empty string is returned when opening the key asset, loading the key or encrypting
        // throws.
        String rsaOut = "";
        try {
            // 获取公钥
            InputStream publicKeyIs = context.getResources().getAssets().open("rsa_public_key.pem");
            PublicKey publicKey = RSAUtils.loadPublicKey(publicKeyIs);
            String massage = s;
            // 加密数据
            byte[] encodeData = RSAUtils.encryptData(massage.getBytes(), publicKey);
            // NO_WRAP keeps the output free of line breaks, which would otherwise corrupt the URL.
            byte[] encode = Base64.encode(encodeData, Base64.NO_WRAP);
            rsaOut = new String(encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsaOut;
    }
}
