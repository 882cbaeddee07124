/*
 * Singleton that loads a splash ad into one reusable XZSplashAd and shows it in a container
 * supplied by the caller. Load results go to one external network listener and show results to one
 * external splash listener. A failed load retries at once on the main thread until the failure
 * count passes 3. show displays the ad only if one is ready; otherwise it starts a load and leaves
 * the display to a later call. The external splash listener is cleared after a show error or a
 * dismissal, so a caller must set it again before the next show; dismissal also empties the
 * container.
 */
package com.welteno.preload;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alneto.interfaces.ICall;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.welteno.StatManager;
import com.welteno.api.splash.SplashAd;
import com.welteno.api.splash.XZSplashAd;
import com.welteno.api.splash.loader.XZSplashAdListener;
import com.welteno.api.splash.loader.XZSplashEyeAd;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZErrorCode;
import com.welteno.preload.group.AdLoaderBase;

import java.util.HashMap;
import java.util.Map;

public class SplashAdMgr extends AdLoaderBase {
    private static final String TAG = "SplashAdMgr";
    private static final String AD_TYPE = "splash";
    /**
     * Load failures over the life of the instance; nothing here resets it. The failures leave it
     * at 1, 2 and 3, each followed by a retry, then at 4 the listener returns, so there are three
     * retries in total.
     */
    private int num = 0;
    private static SplashAdMgr instance = null;
    private XZSplashAd splashAd;
    private XZSplashAdListener mSplashAdListener; // 对外的listener
    private XZAdNetworkListener mLoaderListener; // 对外的回调
    /**
     * The last container given to show or to the two-argument loadAd. The retry and the dismissal
     * both use it.
     */
    private ViewGroup container;

    /**
     * Records its own stat, then forwards each load result to mLoaderListener if one is set.
     */
    XZAdNetworkListener networkListener = new XZAdNetworkListener() {
        @Override
        public void onAdLoaded(XZAdInfo adInfo) {
            StatManager.getInstance().adSplashStat(adInfo.getSubPlatformName(), adInfo.getXzPlacementId(), adInfo.getScenario(), "report_splash_loaded");
            if (mLoaderListener != null) mLoaderListener.onAdLoaded(adInfo);
            WELTENO.i(TAG, "onSplashAdLoaded");
        }

        @Override
        public void onAdLoadFail(XZAdError error) {
            if (mLoaderListener != null) mLoaderListener.onAdLoadFail(error);
            WELTENO.i(TAG, "SplashonNoAdError--" + error.getFullErrorInfo() + "-->num=" + num);
            num++;
            if (num > 3) return;

            // Posting with a 0 ms delay queues the retry on the main thread. It calls the
            // two-argument loadAd so the stored container stays in place.
            Global.getInstance().postDelayOnMainThread(() ->
                            SplashAdMgr.getInstance().loadAd(Global.getApp().currentActivity(), container)
                    , 0);
        }

        @Override
        public void onStartRequest(XZAdInfo adInfo) {
            StatManager.getInstance().adSplashStat(adInfo.getSubPlatformName(), adInfo.getXzPlacementId(), adInfo.getScenario(), "report_splash_start_request");
        }
    };

    /**
     * Attached to the SplashAd in show. The external listener is nulled after an error or a
     * dismissal, so it gets at most one final callback per show.
     */
    XZSplashAdListener splashAdListener = new XZSplashAdListener() {
        @Override
        public void onShowAdError(XZAdError error, XZAdInfo adInfo) {
            WELTENO.i(TAG, "SplashononShowAdError");
            if (mSplashAdListener != null) mSplashAdListener.onShowAdError(error, adInfo);
            mSplashAdListener = null;
        }

        @Override
        public void onAdShow(XZAdInfo adInfo) {
            // Sends the show stat with eCPM only while the info is not yet marked shown, so
            // repeated show callbacks report once.
            if (!adInfo.isShowed()) {
                StatManager.getInstance().adSplashStat(adInfo.getSubPlatformName(), adInfo.getXzPlacementId(), adInfo.getScenario(), "report_splash_show", adInfo.getEcpm());
            }
            WELTENO.i(TAG, "SplashonAdShow");
        }

        @Override
        public void onAdClick(XZAdInfo adInfo) {
            if (!adInfo.isClicked()) {
                StatManager.getInstance().adSplashStat(adInfo.getSubPlatformName(), adInfo.getXzPlacementId(), adInfo.getScenario(), "report_splash_click");
                conditionUpdate(adInfo, "click", null);
            }
            WELTENO.i(TAG, "SplashonAdClick");
        }

        @Override
        public void onAdDismiss(XZAdInfo adInfo, XZSplashEyeAd ad) {
            WELTENO.i(TAG, "SplashonAdDismiss");
            // A shown ad's dismissal waits for the "close" conditionUpdate before the caller is
            // told; an unshown one is reported at once.
            if (adInfo.isShowed()) {
                conditionUpdate(adInfo, "close", new ICall() {
                    @Override
                    public void call() {
                        if (mSplashAdListener != null) mSplashAdListener.onAdDismiss(adInfo, ad);
                        mSplashAdListener = null;
                    }
                });
            } else {
                if (mSplashAdListener != null) mSplashAdListener.onAdDismiss(adInfo, ad);
                mSplashAdListener = null;
            }
            // Runs right away, before the conditionUpdate callback has necessarily fired.
            removeAdFromGameContainer(container);
        }
    };

    public static synchronized SplashAdMgr getInstance() {
        if (instance == null) instance = new SplashAdMgr();
        return instance;
    }

    /**
     * Replaces any earlier listener; only one loader listener is kept at a time.
     */
    public void setLoaderListener(XZAdNetworkListener loaderListener) {
        mLoaderListener = loaderListener;
    }

    /**
     * Replaces any earlier listener; it is cleared again after the next error or dismissal.
     */
    public void setSplashListener(XZSplashAdListener splashListener) {
        mSplashAdListener = splashListener;
    }

    /**
     * The checks run in order: a user for whom isUserValue is true gets 503 "no ad for show", then
     * ads off gets 503, then an invalid slot gets 503. Each failure goes to the loader listener if
     * one is set. After that the container is stored and the loader is created once; an ad that is
     * already ready returns with no callback.
     */
    public void loadAd(Activity activity, ViewGroup container) {
        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug()) ToastUtils.show("uservalue is invalid");
            if (mLoaderListener != null)
                mLoaderListener.onAdLoadFail(XZErrorCode.getErrorCode("503", "", "no ad for show"));
            return;
        }
        if (!Global.appConfig().isOpenAd()) {
            if (mLoaderListener != null)
                mLoaderListener.onAdLoadFail(XZErrorCode.getErrorCode("503", "", ""));
            return;
        }
        if (!WELTENO.getInstance().isAdSlotValidByType(AD_TYPE)) {
            WELTENO.e(TAG, "开屏loadAd slot_id 为null, 请检查广告配置文件123");
            if (mLoaderListener != null)
                mLoaderListener.onAdLoadFail(XZErrorCode.getErrorCode("503", "", ""));
            return;
        }
        this.container = container;
        if (splashAd == null) {
            splashAd = new XZSplashAd(activity, WELTENO.getInstance().getAdSlot().splash_slot_id);
            splashAd.setNetworkListener(networkListener);
        }
        if (isReady()) return;
        // The display metrics read below need an activity, so a null one fails here with 404.
        if (activity == null) {
            if (mLoaderListener != null)
                mLoaderListener.onAdLoadFail(XZErrorCode.getErrorCode("404", "", "activity == null"));
            return;
        }

        Map<String, Object> map = new HashMap<>();

        // 5000 is the timeout, sent with the screen size in pixels.
        map.put("time_out", 5000);
        map.put("key_width", activity.getResources().getDisplayMetrics().widthPixels);
        map.put("key_height", activity.getResources().getDisplayMetrics().heightPixels);
        splashAd.setLocalExtra(map);
        splashAd.load();
    }

    /**
     * Runs the same first three checks but keeps the stored container and has no null-activity
     * check. Because splashAd is created only once, whichever overload runs first decides which
     * constructor builds it.
     */
    public void loadAd(Activity activity) {
        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug()) ToastUtils.show("uservalue is invalid");
            if (mLoaderListener != null)
                mLoaderListener.onAdLoadFail(XZErrorCode.getErrorCode("503", "", "no ad for show"));
            return;
        }
        if (!Global.appConfig().isOpenAd()) {
            if (mLoaderListener != null)
                mLoaderListener.onAdLoadFail(XZErrorCode.getErrorCode("503", "", ""));
            return;
        }
        if (!WELTENO.getInstance().isAdSlotValidByType(AD_TYPE)) {
            WELTENO.e(TAG, "开屏loadAd slot_id 为null, 请检查广告配置文件123");
            if (mLoaderListener != null)
                mLoaderListener.onAdLoadFail(XZErrorCode.getErrorCode("503", "", ""));
            return;
        }
        if (splashAd == null) {
            splashAd = new XZSplashAd(activity, WELTENO.getInstance().getAdSlot().splash_slot_id,
                    null, 100000);
            splashAd.setNetworkListener(networkListener);
        }
        if (isReady()) return;

        Map<String, Object> map = new HashMap<>();
        // Much longer timeout than the two-argument overload's 5000.
        map.put("time_out", 500000);
        map.put("key_width", activity.getResources().getDisplayMetrics().widthPixels);
        map.put("key_height", activity.getResources().getDisplayMetrics().heightPixels);
        splashAd.setLocalExtra(map);

        splashAd.load();
    }

    /**
     * A user for whom isUserValue is true gets onShowAdError with 503 and an info built from a
     * null adapter. The container is stored before the ready check, so a load started here and its
     * retries keep using it.
     */
    public void show(Activity activity, ViewGroup container, String scenario) {
        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug()) ToastUtils.show("uservalue is invalid");
            if (mSplashAdListener != null)
                mSplashAdListener.onShowAdError(XZErrorCode.getErrorCode("503", "", "no ad for show"), XZAdInfo.fromAdapter(null));
            return;
        }

        this.container = container;

        if (isReady()) {
            WELTENO.i(TAG, "splashAd 加载成功 ，即将显示");
            // isReady has confirmed splashAd is non-null and holds a ready ad.
            SplashAd ad = splashAd.getSplashAd();
            ad.setInteractionListener(splashAdListener);
            ad.show(activity, container, scenario);
        } else {
            // 加载广告，但是本次不显示
            loadAd(activity, container);
            WELTENO.e(TAG, "splashAd 初始化成功 ，ready = false，尚未加载");
        }
    }

    /**
     * Logs and returns on a null container; otherwise detaches every child view from it.
     */
    public void removeAdFromGameContainer(ViewGroup container) {
        if (container == null) {
            LogUtils.e(TAG, "删除开屏时容器为空，没有能删除");
            return;
        }
        // 从后往前删除，避免删除后下标错位而漏删
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View view = container.getChildAt(i);
            Utils.removeSelfFromParent(view);
        }
    }

    @Override
    public boolean isReady() {
        // False before the first successful loadAd creates splashAd.
        return splashAd != null && splashAd.isAdReady();
    }

    @Override
    protected String getAdType() {
        return AD_TYPE;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }
}
