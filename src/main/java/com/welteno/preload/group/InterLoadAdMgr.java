/*
 * Manages the app's interstitial ad through a lazily created singleton. loadAd builds one
 * XZInterstitialAd, attaches local params from the ecpm group manager and starts a load.
 * networkListener then records the success or schedules a retry. showAd shows a ready ad with
 * interstitialExListener attached; when nothing is ready it starts a load instead. That listener
 * reports close, click and show stats, passes results to the stored logicHandler, and queues the
 * next load one second later if no ad is ready. The failure counter num is shared by loadFailed
 * and onAdLoaded.
 */
package com.welteno.preload.group;

import android.app.Activity;
import android.widget.Toast;

import com.alneto.interfaces.ICall;
import com.alneto.model.Global;
import com.alneto.utils.ToastUtils;
import com.welteno.StatManager;
import com.welteno.api.interstitial.InterstitialAd;
import com.welteno.api.interstitial.XZInterstitialAd;
import com.welteno.api.interstitial.loader.XZInterstitialExListener;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.config.InterAdEcpmGroupMgr;

/**
 * 插屏广告加载管理器
 */
public class InterLoadAdMgr extends AdLoaderBase {
    public final static String TAG = "InterLoadAdMgr";
    private static InterLoadAdMgr instance;
    private XZInterstitialAd interstitialAd;

    /**
     * Synchronized so that two threads making the first call concurrently still create only one
     * instance.
     */
    public static synchronized InterLoadAdMgr getInstance() {
        if (instance == null) {
            instance = new InterLoadAdMgr();
        }
        return instance;
    }

    /**
     * Counts consecutive load failures and is reset to 0 in onAdLoaded.
     */
    private int num = 0;
    /**
     * The first five failures in a row (num 1 to 5) each schedule a retry on the main activity
     * after 5000 ms. The sixth failure makes num 6, which returns at once, so automatic retries
     * stop. Loading resumes only when loadAd is called again from showAd or a close or show
     * callback.
     */
    private void loadFailed() {
        num++;
        if(num > 5) return;
        updateRequestNum(InterAdEcpmGroupMgr.getInstance());
        setLoadSuccess(false);
        //重试机制，5秒后重试
        Global.getInstance().postDelayOnMainThread(() -> loadAd(Global.getApp().currentMainActivity()),5000);
    }

    /**
     * Stores the winning ad's real ecpm and marks the load as successful.
     */
    private void loadSuccess(XZAdInfo adInfo) {
        updateRequestNum(InterAdEcpmGroupMgr.getInstance());
        setLastRealEcpm(adInfo.getRealEcpm());
        setLoadSuccess(true);
    }

    /**
     * Returns without loading if isUserValue is true, ads are turned off, no "instl" slot is
     * configured, or isLimit reports that the wait after a failed fill is still running.
     */
    public void loadAd(Activity activity) {
        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug()) {
                ToastUtils.show("uservalue is invalid");
            }
            return;
        }
        if (!Global.appConfig().isOpenAd()) {
            return;
        }
        if (!WELTENO.getInstance().isAdSlotValidByType("instl")) {
            WELTENO.e(TAG, "插屏slot_id 为null, 请检查广告配置文件");
            return;
        }
        if (isLimit()) {
            WELTENO.i(TAG, "inters 填充失败时间未到");
            return;
        }

        // The ad object is created only once and reused for every later load, so the activity
        // passed in matters only on the first successful call.
        if (interstitialAd == null) {
            // Falls back first to the current main activity, then to the current activity. If all
            // three are null, nothing is created or loaded.
            if (activity == null) {
                activity = Global.getApp().currentMainActivity();
            }
            if (activity == null) {
                activity = Global.getApp().currentActivity();
            }
            if (activity == null) {
                return;
            }

            interstitialAd = new XZInterstitialAd(activity, WELTENO.getInstance().getInterPlaceId());
            interstitialAd.setWeightMode(0);
            // Routes load results to networkListener, which drives loadSuccess and loadFailed.
            interstitialAd.setNetworkListener(networkListener);
        }

        //返回true表示正在加载，返回false表示可以进行load
        if(interstitialAd.checkAdStatus().isLoading()) return;

        // Local params are recomputed before every load, not only when the ad object is created.
        interstitialAd.setLocalExtra(getLocalParams(InterAdEcpmGroupMgr.getInstance()));
        interstitialAd.load();
    }

    /**
     * This variant has no handler, so when no ad is ready the caller gets no callback; it only
     * triggers a load.
     */
    public void showAd(Activity activity, String scene, String sceneData) {
        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug()) {
                ToastUtils.show("uservalue is invalid");
            }
            return;
        }

        if (interstitialAd != null && interstitialAd.isAdReady()) {
            WELTENO.i(TAG, "inters 加载成功 ，即将显示");
            InterstitialAd _interstitialAd = interstitialAd.getInterstitialAd();
            //show 方法调用后在_interstitialAd的监听[interstitialExListener]中进行回调
            if (_interstitialAd != null) {
                _interstitialAd.setInteractionListener(interstitialExListener);
                _interstitialAd.show(activity,scene, sceneData);
            }
        } else {
            loadAd(activity);
            WELTENO.e(TAG, "inters 初始化成功 ，ready = false，尚未加载");
        }
    }

    /**
     * With ads turned off, this simulates a close using test ad info, so the caller proceeds as if
     * the ad had been dismissed. The handler is replaced on each call, so only the latest caller
     * receives listener callbacks.
     */
    public void showAd(Activity activity, XZIAdLogicHandler logicHandler, String scene, String sceneData) {
        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug()) {
                ToastUtils.show("uservalue is invalid");
            }
            return;
        }
        //广告未开启时使用测试广告信息直接回调关闭
        if(!Global.appConfig().isOpenAd()) {
            XZAdInfo adInfo = XZAdInfo.getTestXzAdInfo();
            adInfo.setAdType("instl");
            adInfo.setScenario(scene);
            conditionUpdate(adInfo, "close", () -> logicHandler.onAdDismissed(adInfo));
            return;
        }

        this.logicHandler = logicHandler;
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            WELTENO.i(TAG, "inters 加载成功 ，即将显示");
            InterstitialAd _interstitialAd = interstitialAd.getInterstitialAd();
            //show 方法调用后在_interstitialAd的监听[interstitialExListener]中进行回调
            if (_interstitialAd != null) {
                _interstitialAd.setInteractionListener(interstitialExListener);
                _interstitialAd.show(activity, scene, sceneData);
            } else {
                // The wrapper reports ready but holds no inner ad, so the caller is told the show
                // failed, with an empty message.
                logicHandler.onAdFailed("");
            }
        } else {
            // Failure is reported to the caller first, and then a load is started for the next
            // show.
            logicHandler.onAdFailed("");
            // 追加播放失败处理并自动进行重新加载广告
            loadAd(activity);
            WELTENO.e(TAG, "inters 初始化成功 ，ready = false，尚未加载");
        }
    }

    /**
     * Does nothing if adInfo is null or the build is not in debug mode.
     */
    private void showingAdLog(XZAdInfo adInfo) {
        if (adInfo == null || !WELTENO.isDebug()) {
            return;
        }
        String info = "platform:" + adInfo.getSubPlatformName() + "权重：" + adInfo.getEcpm() + ",real=" + adInfo.getRealEcpm() + ",bidtype:" + adInfo.getBiddingTypeName() + ",level=" + adInfo.getSegmentId();
        Toast.makeText(Global.getContext(), "插屏:"+info,Toast.LENGTH_LONG).show();
        WELTENO.i(TAG, "即将显示:" + info);
    }

    @Override
    public boolean isReady() {
        // The same check showAd uses, also used by the listeners to decide whether to queue
        // another load.
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    // 插屏加载监听
    private XZAdNetworkListener networkListener = new XZAdNetworkListener() {
        @Override
        public void onStartRequest(XZAdInfo adInfo) {
            WELTENO.i(TAG, "onStartRequest");
        }

        //加载成功，重置失败计数
        @Override
        public void onAdLoaded(XZAdInfo adInfo) {
            // Resets the count before loadSuccess, so after any success the next failure starts a
            // fresh budget of five retries.
            num = 0;
            WELTENO.i(TAG, "onInterstitialAdLoaded:" + adInfo.getSubPlatformName() + ",real=" + adInfo.getRealEcpm() + ",分组ID=" + adInfo.getSegmentId());
            loadSuccess(adInfo);
        }

        //加载失败，进入重试处理
        @Override
        public void onAdLoadFail(XZAdError adError) {
            WELTENO.i(TAG, "onInterstitialAdLoadFail");
            loadFailed();
        }
    };

    @Override
    protected String getAdType() {
        // The same "instl" string used for the slot check and the test ad info.
        return "instl";
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    //插屏广告事件监听
    private XZInterstitialExListener interstitialExListener = new XZInterstitialExListener() {
        @Override
        public void onInterstitialAdClose(XZAdInfo adInfo) {
            WELTENO.i(TAG, "onInterstitialAdClose");
            // Runs conditionUpdate with "close", and its callback forwards the dismissal to the
            // current handler if one is set.
            conditionUpdate(adInfo, "close", new ICall() {
                @Override
                public void call() {
                    if(logicHandler != null) logicHandler.onAdDismissed(adInfo);
                }
            });
            StatManager.getInstance().adInsterStat(adInfo.getSubPlatformName(),
                    adInfo.getXzPlacementId(), adInfo.getScenario(), "report_interstitial_dismiss");
            // Each stat is sent twice: once plain and once with the new-user flag string appended
            // to the event name.
            String newFlag = Global.getUserInfo().getNewUserFlagStr();
            StatManager.getInstance().adInsterStat(adInfo.getSubPlatformName(),
                    adInfo.getXzPlacementId(), adInfo.getScenario(), "report_interstitial_dismiss_"+newFlag);

            //加载下一条
            if (!isReady()) {
                // Waits 1000 ms and loads on the main activity, only if no ad is ready yet.
                Global.getInstance().postDelayOnMainThread(() -> loadAd(Global.getApp().currentMainActivity()),1000);
            }
        }

        @Override
        public void onInterstitialAdClicked(XZAdInfo adInfo) {
            WELTENO.i(TAG, "onInterstitialAdClicked");
            //过滤多次回调
            if (adInfo.isClicked()) {
                return;
            }
            // A click needs no follow-up, so no callback is passed.
            conditionUpdate(adInfo, "click", null);
            String newFlag = Global.getUserInfo().getNewUserFlagStr();
            //上报点击数据
            StatManager.getInstance().adInsterStat(adInfo.getSubPlatformName(),
                    adInfo.getXzPlacementId(), adInfo.getScenario(), "report_interstitial_click");
            StatManager.getInstance().adInsterStat(adInfo.getSubPlatformName(),
                    adInfo.getXzPlacementId(), adInfo.getScenario(), "report_interstitial_click_"+newFlag);
            StatManager.getInstance().gameAdStat("instl","click",adInfo.getSubPlatformName());
        }

        @Override
        public void onInterstitialAdVideoStart(XZAdInfo adInfo) {
            // Runs before the duplicate check, so the debug toast appears on every start callback.
            showingAdLog(adInfo);
            WELTENO.i(TAG, "onInterstitialAdVideoStart");
            //过滤多次回调
            if (!adInfo.isShowed()) {
                String newFlag = Global.getUserInfo().getNewUserFlagStr();
                //上报展示数据
                StatManager.getInstance().adInsterStat(adInfo.getSubPlatformName(),
                        adInfo.getXzPlacementId(), adInfo.getScenario(), "report_interstitial_show");
                StatManager.getInstance().adInsterStat(adInfo.getSubPlatformName(),
                        adInfo.getXzPlacementId(), adInfo.getScenario(), "report_interstitial_show_"+newFlag, adInfo.getRealEcpm());
                StatManager.getInstance().gameAdStat("instl","show",adInfo.getSubPlatformName());
            }
            WELTENO.i(TAG, "onInterstitialAdShow");

            //加载下一条
            if (!isReady()) {
                // Preloads the next ad while the current one is on screen, unless one is already
                // ready.
                Global.getInstance().postDelayOnMainThread(() -> loadAd(Global.getApp().currentMainActivity()),1000);
            }
        }

        @Override
        public void onInterstitialAdVideoEnd(XZAdInfo adInfo) {
            WELTENO.i(TAG, "onInterstitialAdVideoEnd");
        }

        @Override
        public void onInterstitialAdVideoError(XZAdError adError) {
            WELTENO.i(TAG, "onInterstitialAdVideoError："+adError.getFullErrorInfo());
            //视频广告播放异常
            if(logicHandler != null) logicHandler.onAdFailed("show ad play failed");
        }

        // Deeplink results are ignored.
        @Override
        public void onDeeplinkCallback(XZAdInfo adInfo, boolean isSuccess) {
        }
    };
}
