/*
 * Process-wide holder for the article SDK's configuration: app id, app key, user id and token,
 * plus the Application and the WeChat API. Setters and init write each value both to memory and to
 * shared preferences. Getters reload from preferences when the in-memory value is missing, so
 * values survive a process restart even before init runs again. init must be called first for
 * getWxApi to return anything and for the HTTP processor and X5 web core to be set up.
 */
package com.zenreren.articlesdk;

import android.app.Application;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.QbSdk;
import com.zenreren.articlesdk.net.client.JHttpProcessor;
import com.zenreren.articlesdk.net.client.processor.impl.XzHttpProcessor;
import com.zenreren.articlesdk.utils.JkLogUtils;
import com.zenreren.articlesdk.utils.JkSharedPreUtils;
import com.zenreren.articlesdk.utils.XzAppUtils;

public class XzArticleSdk {

    private Application mApp = null;
    private String mAppId = null;     // 应用id
    private String mAppKey = null;  // 应用密钥
    private String mUserId = null;   // 用户id
    private String mToken = null;  // token
    private IWXAPI mWxApi;

    private XzArticleSdk() {

    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public Application getApp() {
        // Falls back to XzAppUtils when init has not supplied an Application.
        if (mApp == null) {
            mApp = XzAppUtils.getApplication();
        }
        return mApp;
    }

    public void setUserId(String userId) {
        mUserId = userId;
        JkSharedPreUtils.setPreferenceString("xz_user_id", "" + userId);
    }

    public void setToken(String token) {
        mToken = token;
        JkSharedPreUtils.setPreferenceString("xz_token", "" + token);
    }

    public String getToken() {
        // Null or empty both trigger a reload from preferences, where an absent key yields an
        // empty string.
        if (mToken == null || "".equals(mToken)) {
            mToken = JkSharedPreUtils.getPreferenceString("xz_token", "");
        }
        return mToken;
    }

    public String getUserId() {
        if (mUserId == null || "".equals(mUserId)) {
            mUserId = JkSharedPreUtils.getPreferenceString("xz_user_id", "");
        }
        return mUserId;
    }


    public String getAppId() {
        if (mAppId == null || "".equals(mAppId)) {
            mAppId = JkSharedPreUtils.getPreferenceString("xz_app_id", "");
        }
        return mAppId;
    }

    public String getAppKey() {
        // Unlike the other getters, only null triggers a reload; an empty key already in memory is
        // returned as is.
        if (mAppKey == null) {
            mAppKey = JkSharedPreUtils.getPreferenceString("xz_app_key", "");
        }
        return mAppKey;
    }

    /**
     * 单例模式,
     *
     * @return 文章sdk单例
     */
    public static XzArticleSdk get() {
        return XzArticleHolder.HOLDER;
    }

    /**
     * 静态内部类单例
     */
    private static class XzArticleHolder {
        /**
         * Created when XzArticleHolder is first loaded, which the JVM does lazily and
         * thread-safely on the first get call.
         */
        private static XzArticleSdk HOLDER = new XzArticleSdk();
    }

    /**
     * 初始化文章 sdk 需要传入 app层的 Application,Wx 层的Api，应用id，应用密钥
     */
    public void init(Application app, IWXAPI wxApi, String appId, String appKey) {
        mApp = app;
        mWxApi = wxApi;
        mAppId = appId;
        mAppKey = appKey;
        // Persisted so the getters can recover the id and key from preferences after a restart.
        JkSharedPreUtils.setPreferenceString("xz_app_id", "" + mAppId);
        JkSharedPreUtils.setPreferenceString("xz_app_key", "" + mAppKey);
        initHttp();
        initX5(app);
        JkLogUtils.init(false);
    }


    /**
     * 初始化网络请求框架
     */
    private void initHttp() {
        JHttpProcessor httpProcessor = JHttpProcessor.get();
        XzHttpProcessor.get().setHttpProcessor(httpProcessor);
    }

    /***
     * 初始化 X5
     */
    private void initX5(Application app) {
        try {
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                @Override
                public void onViewInitFinished(boolean arg0) {
                    // x5内核初始化完成的回调
                    Log.d("XzArticleCore", " onViewInitFinished is " + arg0);
                }

                @Override
                public void onCoreInitFinished() {
                    Log.d("XzArticleCore", "onCoreInitFinished: ");
                }
            };
            // A failure starting X5 is only printed, so init still goes on to set up logging.
            QbSdk.initX5Environment(app, cb);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
