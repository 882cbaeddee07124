/*
 * Singleton that loads and shows rewarded video ads through one XZRewardAd, created lazily and
 * then reused, and reports each stage to StatManager. A failed load or the start of a playback
 * schedules another load 5 seconds later on the main thread, limited by a retry counter and by
 * XZFailAdMgr. showAd records the task code and the logic handler, and the video listener
 * callbacks then use them to report show, click and close. On close, the handler is told and
 * cleared only from inside the conditionUpdate callback. When ads are switched off in the app
 * config, showAd plays nothing and runs the close path at once with a test ad info.
 */
package com.welteno.preload;

import android.app.Activity;

import com.alneto.define.LogicTag;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.welteno.StatManager;
import com.welteno.api.reward.RewardAd;
import com.welteno.api.reward.XZRewardAd;
import com.welteno.api.reward.loader.XZRewardVideoListener;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.XZFailAdMgr;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.config.RewardAdEcpmGroupMgr;
import com.welteno.preload.group.AdLoaderBase;

public class RewardAdMgr extends AdLoaderBase {
    public static final String TAG = "RewardAdMgr";
    private static final String AD_TYPE = "reward";
    /**
     * Retry attempts since the last successful load; onAdLoaded resets it to 0 and
     * loadNextRunnable increments it. Starting from 0, the check "> 10" stops retries after 11
     * attempts.
     */
    private int loadFailedTimes = 0;

    private static RewardAdMgr instance;

    /**
     * Task code from the latest showAd call. A value of 1 or 2 adds task-specific events in
     * showStat and videoClicked; any other value gets only the common events.
     */
    private int forTask;
    /**
     * Built on the first loadAd that passes the config checks, using that call's activity, and
     * reused for every later load and show.
     */
    private XZRewardAd rewardAd;

    /**
     * Load-stage callbacks, attached to rewardAd once, when it is created.
     */
    private XZAdNetworkListener networkListener = new XZAdNetworkListener() {
        @Override
        public void onAdLoaded(XZAdInfo adInfo) {
            loadFailedTimes = 0;
            loadedStat(adInfo, adInfo.getScenario());
            WELTENO.i(TAG, "激励视频加载成功:" + adInfo.getSubPlatformName());
        }

        @Override
        public void onAdLoadFail(XZAdError error) {
            WELTENO.i(TAG, "激励视加载失败");
            // Schedules a retry only if no ad is ready; see loadNext.
            loadNext();
        }

        @Override
        public void onStartRequest(XZAdInfo adInfo) {
            WELTENO.i(TAG, "激励视开始加载");
            requestStat(adInfo, adInfo.getScenario());
        }
    };

    /**
     * Set on each RewardAd just before it is shown, so these callbacks read forTask and
     * logicHandler as that showAd call left them.
     */
    private XZRewardVideoListener videoListener = new XZRewardVideoListener() {
        @Override
        public void onRewardedVideoAdPlayStart(XZAdInfo adInfo) {
            if (logicHandler != null) {
                logicHandler.showSuccess();
            }
            showStat(adInfo, adInfo.getScenario(), forTask);
            WELTENO.i(TAG, "激励视开始播放:" + adInfo.getSubPlatformName());
            // Starts preparing the next ad while this one plays; loadNext only posts a load when
            // isReady is false.
            loadNext();
        }

        @Override
        public void onRewardedVideoAdPlayEnd(XZAdInfo adInfo) {
            WELTENO.i(TAG, "激励视开结束播放");
        }

        @Override
        public void onRewardedVideoAdPlayFailed(XZAdError error, XZAdInfo adInfo) {
            WELTENO.i(TAG, "激励视开播放失败");
            if (logicHandler != null) {
                logicHandler.onAdFailed("show ad play failed");
            }
        }

        @Override
        public void onRewardedVideoAdClosed(XZAdInfo info) {
            WELTENO.i(TAG, "激励视closed");
            videoClosed(info);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(XZAdInfo adInfo) {
            videoClicked(adInfo, adInfo.getScenario(), forTask);
            WELTENO.i(TAG, "激励视clicked");
        }

        @Override
        public void onReward(XZAdInfo adInfo) {
            WELTENO.i(TAG, "激励视onReward");
        }

    };

    /**
     * Posts loadNextRunnable to run 5000 ms later on the main thread, and does nothing when an ad
     * is already ready. Each call posts its own run.
     */
    private void loadNext() {
        if (!isReady()) {
            Global.getInstance().postDelayOnMainThread(loadNextRunnable, 5000);
        }
    }

    /**
     * Gives up without loading when XZFailAdMgr reports the reward type as limited, or when more
     * than 10 attempts have been counted. It loads only while the app is in the foreground, using
     * the current main activity, but the attempt is counted either way.
     */
    Runnable loadNextRunnable = () -> {
        WELTENO.i(TAG, "retryRunnable");
        if (XZFailAdMgr.getInstance().isLimit(AD_TYPE)) {
            return;
        }
        if (loadFailedTimes > 10) {
            return;
        }
        loadFailedTimes++;
        if (Global.getApp().isAppForground()) {
            loadAd(Global.getApp().currentMainActivity());
        }
    };

    /**
     * Sends the close stats first, then routes the close through conditionUpdate. The handler is
     * notified and cleared inside that callback, so each show needs a new handler passed to
     * showAd.
     */
    private void videoClosed(XZAdInfo adInfo) {
        videoCloseStat(adInfo, adInfo.getScenario());
        conditionUpdate(adInfo, "close", () -> {
            if (logicHandler != null) {
                logicHandler.onAdDismissed(adInfo);
                // Clearing the handler keeps callbacks from a later ad away from a caller whose ad
                // has already closed.
                logicHandler = null;
            }
        });
        loadAdEcpmConfig();
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized RewardAdMgr getInstance() {
        if (instance == null) instance = new RewardAdMgr();
        return instance;
    }

    /**
     * Returns without loading when ads are off or the reward slot is invalid. The local extras are
     * read from RewardAdEcpmGroupMgr on every call, so each load uses the current parameters.
     */
    public void loadAd(Activity activity) {
        if (!Global.appConfig().isOpenAd()) return;
        if (!WELTENO.getInstance().isAdSlotValidByType(AD_TYPE)) {
            WELTENO.e(TAG, "激励视频 loadAd slot_id 为null, 请检查广告配置文件123");
            return;
        }
        if (rewardAd == null) {
            rewardAd = new XZRewardAd(activity, WELTENO.getInstance().getRewardPlaceId());
            rewardAd.setNetworkListener(networkListener);
        }
        rewardAd.setLocalExtra(getLocalParams(RewardAdEcpmGroupMgr.getInstance()));
        rewardAd.load();
    }

    /**
     * Same as the five-argument showAd, with the record set to LogicTag.UNKNOWN's description.
     */
    public void showAd(Activity activity, XZIAdLogicHandler adLogicHandler, String scenario, int task) {
        this.showAd(activity, adLogicHandler, scenario, task, LogicTag.UNKNOWN.getDesc());
    }

    public void showAd(Activity activity, XZIAdLogicHandler adLogicHandler, String scenario, int task, String record) {
        // Ads off: builds a test ad info tagged with the scenario, then sends the close stat and
        // onAdDismissed through conditionUpdate. It neither plays anything nor changes forTask or
        // logicHandler.
        if (!Global.appConfig().isOpenAd()) {
            XZAdInfo xzAdInfo = XZAdInfo.getTestXzAdInfo();
            xzAdInfo.setScenario(scenario);
            conditionUpdate(xzAdInfo, "close", () -> {
                videoCloseStat(xzAdInfo, scenario);
                adLogicHandler.onAdDismissed(xzAdInfo);
            });
            return;
        }

        // No loader exists yet, so the user sees a toast and a load starts. The handler gets no
        // callback on this path, unlike the not-ready branch below.
        if (rewardAd == null) {
            ToastUtils.show("广告未准备好，请稍后...");
            loadAd(Global.getApp().currentMainActivity());
            return;
        }

        // This local shadows the field; it is null while no ad has been loaded.
        RewardAd rewardAd = this.rewardAd.getRewardAd();
        if (rewardAd == null) {
            ToastUtils.show("广告正在准备中，请稍后...");
            WELTENO.i(TAG, "激励视还没准备好");
            adLogicHandler.onAdFailed("no ad for show");
            loadAd(Global.getApp().currentMainActivity());
            return;
        }
        WELTENO.i("即将显示激励视频");
        // Both must be set before show, because the listener callbacks read them during playback.
        this.forTask = task;
        this.logicHandler = adLogicHandler;
        rewardAd.setInteractionListener(videoListener);
        rewardAd.show(activity, scenario, record);
    }

    @Override
    protected String getAdType() {
        return AD_TYPE;
    }

    @Override
    public boolean isReady() {
        return rewardAd != null && rewardAd.isAdReady();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    public void requestStat(XZAdInfo xzAdInfo, String scenario) {
        StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, "report_rewardad_start_request");
    }

    public void loadedStat(XZAdInfo xzAdInfo, String scenario) {
        StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, "report_rewardad_loaded");
    }

    /**
     * Calls watchAd, picks the complete or uncomplete event from getRewarded, and sends it twice:
     * once plain, and once with "_" and the user flag string appended.
     */
    public void videoCloseStat(XZAdInfo xzAdInfo, String scenario) {
        WELTENO.getInstance().watchAd(xzAdInfo);
        String type;
        if (!xzAdInfo.getRewarded()) type = "report_rewardad_uncomplete";
        else type = "report_rewardad_complete";
        StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, type);
        String userType = Global.getUserInfo().getNewUserFlagStr();
        StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, type + "_" + userType);
    }

    /**
     * Click stats and the "click" conditionUpdate run only while the ad info is not yet marked
     * clicked. The task-specific event and stat below run on every click.
     */
    public void videoClicked(XZAdInfo xzAdInfo, String scenario, int task) {
        if (!xzAdInfo.isClicked()) {
            StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, "report_rewardad_click");
            StatManager.getInstance().gameAdStat(AD_TYPE, "click", xzAdInfo.getSubPlatformName());
            conditionUpdate(xzAdInfo, "click", null);
        }
        // Task 1 (CPD) posts an event with clickType 1; task 2 (promote eCPM) with clickType 2.
        if (task == 1) {
            AdClickEvent event = new AdClickEvent();
            event.info = xzAdInfo;
            event.clickType = 1;
            RxBus.getInstance().post(event);
            StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, "report_cbd_rewardad_click");
            WELTENO.i(TAG, "高额任务 视频被点击");
        } else {
            // Task 2 posts clickType 2 and the promote stat. The ordinary-click log sits outside
            // this check, so it is logged for task 2 as well as for other codes.
            if (task == 2) {
                AdClickEvent event = new AdClickEvent();
                event.info = xzAdInfo;
                event.clickType = 2;
                RxBus.getInstance().post(event);
                StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, "report_promote_rewardad_click");
                WELTENO.i(TAG, "提升ECPM视频被点击");
            }
            WELTENO.i(TAG, "普通视频被点击");
        }

    }

    /**
     * Returns early for an ad info already marked shown, so each ad reports its show once. Task 1
     * or 2 adds its own event; every show sends the common event with the real eCPM, both plain
     * and with the user flag suffix.
     */
    public void showStat(XZAdInfo xzAdInfo, String scenario, int task) {
        if (xzAdInfo.isShowed()) return;
        if (task == 1) {
            StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, "report_cbd_rewardad_show");
        } else if (task == 2) {
            StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, "report_promote_rewardad_show");
        }
        StatManager.getInstance().gameAdStat(AD_TYPE, "show", xzAdInfo.getSubPlatformName());
        String type = "report_rewardad_show";
        StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario, type,
                xzAdInfo.getRealEcpm());
        String userType = Global.getUserInfo().getNewUserFlagStr();
        StatManager.getInstance().adRewardStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), scenario,
                type + "_" + userType, xzAdInfo.getRealEcpm());
    }
}
