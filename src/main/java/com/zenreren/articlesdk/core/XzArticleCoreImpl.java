/*
 * Checks the SDK credentials and the user's reward data, posts them as JSON to the server's init
 * endpoint, and on success stores the returned user id and token on the XzArticleSdk singleton and
 * sets a success flag. The two article-list entry points build a URL from those stored values and
 * pass it to an activity helper or a web fragment. initUser should therefore succeed before a list
 * is opened, or the URL carries whatever token and user id were held before. The server base comes
 * from a system property, and isServerPage lets the web fragment limit its JavaScript bridge to
 * pages under that same base.
 */
package com.zenreren.articlesdk.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zenreren.articlesdk.XzArticleSdk;
import com.zenreren.articlesdk.callback.IXZFragmentBackListener;
import com.zenreren.articlesdk.callback.IXzArticleSdkInitCallback;
import com.zenreren.articlesdk.exception.WelteNoException;
import com.zenreren.articlesdk.fragment.XzDoWebFragment;
import com.zenreren.articlesdk.net.client.callback.XzHttpCallback;
import com.zenreren.articlesdk.net.client.processor.impl.XzHttpProcessor;
import com.zenreren.articlesdk.net.request.SdkInitRequest;
import com.zenreren.articlesdk.net.response.SdkInitResponseSdk;
import com.zenreren.articlesdk.utils.XzAppUtils;
import com.zenreren.articlesdk.utils.XzUIHelper;

public class XzArticleCoreImpl implements IXzArticleCore {

    private static final String TAG = "XzArticleCore";
    /**
     * Written only by the HTTP callbacks. It stays false until a response with ret_code "1"
     * arrives, and any later failed init resets it to false.
     */
    private boolean initResult = false;

    /**
     * Holder idiom: the single instance is created when the holder class is first loaded, which
     * happens on the first call here.
     */
    public static XzArticleCoreImpl get() {
        return XzArticleCoreImplHolder.HOLDER;
    }

    @Override
    public void initUser(String userId, String rewardAmount, String rewardUnit, IXzArticleSdkInitCallback callback) throws WelteNoException {
        // The checks run in this order, and the first empty value throws before any request is
        // sent. TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(XzArticleSdk.get().getAppId())) {
            throw new WelteNoException("appId 不能是空");
        }

        if (TextUtils.isEmpty(XzArticleSdk.get().getAppKey())) {
            throw new WelteNoException("appKey 不能是空");
        }

        if (TextUtils.isEmpty(userId)) {
            throw new WelteNoException("userId 不能是空");
        }

        if (TextUtils.isEmpty(rewardAmount)) {
            throw new WelteNoException("reward 不能是空");
        }

        if (TextUtils.isEmpty(rewardUnit)) {
            throw new WelteNoException("unit 不能是空");
        }

        SdkInitRequest request = new SdkInitRequest(
                XzArticleSdk.get().getAppId(),
                XzArticleSdk.get().getAppKey(),
                userId,
                rewardAmount,
                rewardUnit
        );
        // Gson serialises the request's fields into the JSON body posted below.
        String jsonParams = new Gson().toJson(request);
        XzHttpProcessor.get().post(server() + "/outread/init", jsonParams, new XzHttpCallback<SdkInitResponseSdk>() {
            @Override
            public void onReqSuc(SdkInitResponseSdk data) {
                if (data != null) {
                    // Only the exact string "1" counts as success. Any other code, including null,
                    // goes to initFailed with the server's description.
                    if ("1".equals(data.getRet_code())) {

                        initResult = true;
                        // Concatenating with "" stores the text "null" when the server omits
                        // userid or token, rather than storing null.
                        XzArticleSdk.get().setUserId("" + data.getUserid());
                        XzArticleSdk.get().setToken("" + data.getToken());

                        if (callback != null) {
                            callback.initSuccess();
                        }
                    } else {
                        initResult = false;

                        if (callback != null) {
                            callback.initFailed("" + data.getMsg_desc());
                        }
                    }
                } else {
                    initResult = false;

                    if (callback != null) {
                        callback.initFailed("服务器异常:data=null");
                    }
                }
            }

            @Override
            public void onReqFail(String errMsg) {
                Log.e("TAG", "errMsg = " + errMsg);

                initResult = false;
                if (callback != null) {
                    callback.initFailed("" + errMsg);
                }
            }
        });
    }

    @Override
    public boolean initIsSuccess() {
        return initResult;
    }

    @Override
    public void openArticleListActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {

            String webUrl = String.format(server() + "/article/sdk?appid=%s&appkey=%s&token=%s&userid=%s&version=%s&os=android",
                    XzArticleSdk.get().getAppId(),
                    XzArticleSdk.get().getAppKey(),
                    XzArticleSdk.get().getToken(),
                    XzArticleSdk.get().getUserId(),
                    "" + XzAppUtils.querySdkVersion()
            );
            //本地全局打开地址
            XzUIHelper.get().openXZDoWebActivity(activity, webUrl);
        } else {
            Log.e(TAG, "打开文章列表失败: activity 状态异常");
        }
    }

    @Override
    public Fragment openArticleListFragment(IXZFragmentBackListener listener) {
        // Builds the same URL as the activity path; the fragment reads it back from its arguments
        // in onCreate.
        String webUrl = String.format(
                server() + "/article/sdk?appid=%s&appkey=%s&token=%s&userid=%s&version=%s&os=android",
                XzArticleSdk.get().getAppId(),
                XzArticleSdk.get().getAppKey(),
                XzArticleSdk.get().getToken(),
                XzArticleSdk.get().getUserId(),
                "" + XzAppUtils.querySdkVersion()
        );
        //本地全局打开地址
        return XzDoWebFragment.get(webUrl, listener);
    }

    /** Whether a page comes from the SDK's server, the only one whose pages may call the app. */
    public static boolean isServerPage(String url) {
        return url != null && url.startsWith(server() + "/");
    }

    /** The SDK's server: the setting app.server.url (the stand-in server by default). */
    private static String server() {
        // Read on every call, so changing the property at runtime changes both the URLs built
        // afterwards and the pages isServerPage accepts.
        return System.getProperty("app.server.url", "http://localhost:8931");
    }

    private static class XzArticleCoreImplHolder {
        private static XzArticleCoreImpl HOLDER = new XzArticleCoreImpl();
    }

    /**
     * Private, so get() is the only way to obtain the instance.
     */
    private XzArticleCoreImpl() {

    }

}
