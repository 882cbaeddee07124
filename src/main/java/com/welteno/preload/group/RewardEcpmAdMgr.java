/*
 * Loads and shows rewarded video ads through one lazily created instance. loadAd picks a new-user
 * or regular ad object through getCurrentXZRewardAd, attaches local parameters and starts loading.
 * showAd checks readiness, stores the caller's handler and task flag, and shows the ad with
 * videoListener attached. Playback and close callbacks report stats, notify the stored handler,
 * and post loadNextRunnable five seconds later when no ad is ready; networkListener does the same
 * on a load failure. loadFailedTimes limits how many times that runnable retries and is reset
 * after each successful load.
 */
package com.welteno.preload.group;

import android.app.Activity;
import android.widget.Toast;

import com.alneto.define.LogicTag;
import com.alneto.interfaces.ICall;
import com.alneto.model.Global;
import com.alneto.model.NewUserAdMgr;
import com.alneto.utils.ToastUtils;
import com.welteno.api.reward.RewardAd;
import com.welteno.api.reward.XZRewardAd;
import com.welteno.api.reward.loader.XZRewardVideoListener;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.XZFailAdMgr;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.RewardAdMgr;
import com.welteno.preload.config.RewardAdEcpmGroupMgr;

import java.util.Map;

public class RewardEcpmAdMgr extends AdLoaderBase {


    public static final String TAG = "RewardEcpmAdMgr";

    /**
     * Set once by getInstance, which checks for null again inside the class lock so that two
     * threads racing on the first call build only one manager.
     */
    private static RewardEcpmAdMgr instance;
    /**
     * Counts loadNextRunnable attempts since the last successful load; onAdLoaded sets it back to
     * zero.
     */
    private int loadFailedTimes = 0;
    /**
     * The ad object picked by the latest loadAd that got past its checks; isReady and showAd read
     * only this one, so both see nothing ready until such a load has run.
     */
    private XZRewardAd currentRewardAd;
    /**
     * Copied from the latest showAd call so the play-start and click callbacks can pass it on to
     * RewardAdMgr stats.
     */
    private int isForTask;

    public static RewardEcpmAdMgr getInstance() {
        if (instance == null) {
            synchronized (RewardEcpmAdMgr.class) {
                if (instance == null) {
                    instance = new RewardEcpmAdMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Attached to both the new-user and the regular ad object when each is created, so load
     * results from either reach this manager.
     */
    private XZAdNetworkListener networkListener = new XZAdNetworkListener() {
        @Override
        public void onAdLoaded(XZAdInfo xzAdInfo) {
            loadFailedTimes = 0;
            WELTENO.i(TAG, "\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u6210\u529f networkListener:" + xzAdInfo.getSubPlatformName() + ",ecpm=" + xzAdInfo.getEcpm() + ",realecpm=" + xzAdInfo.getRealEcpm());
        }

        @Override
        public void onAdLoadFail(XZAdError xzAdError) {
            WELTENO.i(TAG, "\u6fc0\u52b1\u89c6\u52a0\u8f7d\u5931\u8d25 networkListener:" + xzAdError.getFullErrorInfo());
            // A failed load is retried through loadNextRunnable after 5000 ms on the main thread,
            // subject to that runnable's limits.
            Global.getInstance().postDelayOnMainThread(loadNextRunnable, 5000);
        }

        @Override
        public void onStartRequest(XZAdInfo xzAdInfo) {
            WELTENO.i(TAG, "\u6fc0\u52b1\u89c6\u5f00\u59cb\u52a0\u8f7d");
        }
    };
    /**
     * Cached ad objects, one per placement, reused across loads until isContext() reports false.
     */
    private XZRewardAd rewardAd;
    private XZRewardAd newUserRewardAd;
    /**
     * Set on the shown ad by showAd, so these callbacks refer to the logicHandler and isForTask
     * stored by that call.
     */
    private XZRewardVideoListener videoListener = new XZRewardVideoListener() {


        public void onRewardedVideoAdPlayStart(final XZAdInfo adInfo) {
            if (logicHandler != null) {
                logicHandler.showSuccess();
            }

            // The new-user counters in NewUserAdMgr are updated only when the playing ad came from
            // the new-user placement.
            if (isNewUserId(adInfo)) {
                NewUserAdMgr.checkDayCout();
                NewUserAdMgr.checkPlayNewIdForDay();
            }

            RewardAdMgr.getInstance().showStat(adInfo, adInfo.getScenario(), isForTask);
            WELTENO.i(TAG, "\u6fc0\u52b1\u89c6\u5f00\u59cb\u64ad\u653e");

            // The ad that starts playing is used up, so a reload is queued unless another ad is
            // already ready.
            if (!isReady()) {
                Global.getInstance().postDelayOnMainThread(loadNextRunnable, 5000);
            }

            showingAdLog(adInfo);
        }

        public void onRewardedVideoAdPlayEnd(final XZAdInfo adInfo) {
            WELTENO.i(TAG, "\u6fc0\u52b1\u89c6\u5f00\u7ed3\u675f\u64ad\u653e");
        }

        public void onRewardedVideoAdPlayFailed(final XZAdError adError, final XZAdInfo adInfo) {
            WELTENO.i(TAG, "\u6fc0\u52b1\u89c6\u5f00\u64ad\u653e\u5931\u8d25");
            if (logicHandler != null) {
                logicHandler.onAdFailed("show ad play failed");
            }
        }

        public void onRewardedVideoAdClosed(final XZAdInfo adInfo) {
            WELTENO.i(TAG, "\u6fc0\u52b1\u89c6closed");
            videoClosed(adInfo);
        }


        public void onReward(final XZAdInfo adInfo) {
            WELTENO.i(TAG, "\u6fc0\u52b1\u89c6onReward");
        }

        @Override
        public void onRewardedVideoAdPlayClicked(XZAdInfo adInfo) {
            RewardAdMgr.getInstance().videoClicked(adInfo, adInfo.getScenario(), isForTask);
            WELTENO.i(TAG, "\u6fc0\u52b1\u89c6clicked");
        }
    };


    /**
     * Checks run in order: the XZFailAdMgr limit for "reward", then the retry cap, then the
     * counter is increased, and only then is the foreground checked. The counter grows even when
     * the app is in the background. For example, after 11 attempts without a successful load the
     * counter is 11, and later runs return until onAdLoaded clears it.
     */
    Runnable loadNextRunnable = () -> {
        WELTENO.i(TAG, "\u5f00\u59cb\u52a0\u8f7d loadNext");
        if (XZFailAdMgr.getInstance().isLimit("reward")) {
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
     * Runs when a shown ad closes: records close stats, passes the result to the handler through
     * conditionUpdate, refreshes the ecpm config and queues a reload if needed.
     */
    private void videoClosed(XZAdInfo adInfo) {
        String logicHandlerDesc = "";
        if (logicHandler == null) {
            logicHandlerDesc = " logicHandlerNew is null";
        }
        WELTENO.i(TAG, "reward:" + adInfo.getRewarded() + ",videoClosed,realEcpm=" + adInfo.getRealEcpm() + ",platform=" + adInfo.getPlatformName() + ",subplatform=" + adInfo.getSubPlatformName() + "," + logicHandlerDesc);

        RewardAdMgr.getInstance().videoCloseStat(adInfo, adInfo.getScenario());
        // Inside the callback the handler is cleared right after onAdDismissed, so a later close
        // without a new showAd takes the else branch instead of notifying the old caller twice.
        conditionUpdate(adInfo, "close", new ICall() {
            @Override
            public void call() {
                if (RewardEcpmAdMgr.this.logicHandler != null) {
                    if (WELTENO.isDebug()) {
                        ToastUtils.show("\u672c\u6b21\u6fc0\u52b1\u89c6\u9891\u5956\u52b1:" + adInfo.getRewarded());
                    }
                    logicHandler.onAdDismissed(adInfo);
                    logicHandler = null;
                } else {
                    if (WELTENO.isDebug()) {
                        ToastUtils.show("\u672c\u6b21\u6fc0\u52b1\u89c6\u9891\u5956\u52b1:" + adInfo.getRewarded() + ",logicHandler is null");
                        WELTENO.e(TAG, "adLogicHandler is null why???");
                    }
                }
            }
        });
        this.loadAdEcpmConfig();
        // Same rule as at play start: reload only when no ad is ready.
        if (!isReady()) {
            Global.getInstance().postDelayOnMainThread(loadNextRunnable, 5000);
        }
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected String getAdType() {
        return "reward";
    }

    public void loadTopOn(Activity activity) {

    }

    /**
     * Each gate returns without loading: when isUserValue() is true, when ads are switched off in
     * app config, when no reward slot is configured, or when isLimit() holds.
     */
    public void loadAd(Activity activity) {
        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug())
                ToastUtils.show("uservalue is invalid");
            return;
        }
        if (!Global.appConfig().isOpenAd()) {
            return;
        }
        if (!WELTENO.getInstance().isAdSlotValidByType("reward")) {
            WELTENO.e(TAG, "激励视频 loadAd slot_id 为null, 请检查广告配置文件");
            return;
        }

        if(isLimit()){
            return;
        }
        // The placement is chosen again on every load, so a user who stops counting as new
        // switches to the regular placement on the next load.
        currentRewardAd = getCurrentXZRewardAd(activity);

        WELTENO.i(TAG, "加载开始");
        RewardAdEcpmGroupMgr adEcpmGroupMgr = RewardAdEcpmGroupMgr.getInstance();
        // Local parameters come from RewardAdEcpmGroupMgr and go through handleAdLoadCache before
        // they are set on the ad, so both affect this load.
        Map<String, Object> localMap = getLocalParams(adEcpmGroupMgr);
        //预加载加载
        handleAdLoadCache(localMap);

        currentRewardAd.setLocalExtra(localMap);
        currentRewardAd.load();
    }

    /**
     * Returns the cached ad for the user's current group and builds a new one when there is none
     * or isContext() is false. A null activity is replaced by the app's current activity.
     */
    private XZRewardAd getCurrentXZRewardAd(Activity activity) {
        XZRewardAd rewardAd;
        if (NewUserAdMgr.isNewUser()) {
            WELTENO.i(TAG, "加载新用户广告");
            rewardAd = newUserRewardAd;
            if (rewardAd == null || !rewardAd.isContext()) {
                if (activity == null) {
                    activity = Global.getApp().currentActivity();
                }
                rewardAd = new XZRewardAd(activity, WELTENO.getInstance().getNewUserRewardAdPlaceId());
                newUserRewardAd = rewardAd;
                rewardAd.setWeightMode(0);
                rewardAd.setNetworkListener(this.networkListener);
            }
        } else {
            WELTENO.i(TAG, "加载老户广告");
            // Once the user is no longer new, the new-user ad object is released and dropped so it
            // is not kept alongside the regular one.
            if (newUserRewardAd != null) {
                newUserRewardAd.release();
                newUserRewardAd = null;
                WELTENO.i(TAG, "newUserRewardAd destroyed");
            }
            rewardAd = this.rewardAd;
            if (rewardAd == null || !rewardAd.isContext()) {
                if (activity == null) {
                    activity = Global.getApp().currentActivity();
                }
                rewardAd = new XZRewardAd(activity, WELTENO.getInstance().getRewardPlaceId());
                this.rewardAd = rewardAd;
                rewardAd.setWeightMode(0);
                rewardAd.setNetworkListener(this.networkListener);
            }

        }

        return rewardAd;
    }


    /**
     * Same as the full overload, with the logic tag set to LogicTag.UNKNOWN's description.
     */
    public void showAd(Activity activity, XZIAdLogicHandler logicHandler, String scenario, int isForTask) {
        showAd(activity, logicHandler, scenario, isForTask, LogicTag.UNKNOWN.getDesc());
    }

    public void showAd(Activity activity, XZIAdLogicHandler logicHandler, String scenario, int isForTask, String logicTag) {
        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug())
                ToastUtils.show("uservalue is invalid");
            if (logicHandler != null) {
                logicHandler.onAdFailed("no ad for show");
            }
            return;
        }

        // With ads switched off, a test XZAdInfo carrying the scenario and logic tag goes through
        // the normal close path, so the caller gets onAdDismissed without any ad being shown.
        if (!Global.appConfig().isOpenAd()) {
            //打开广告为关时，直接成功
            XZAdInfo testXzAdInfo = XZAdInfo.getTestXzAdInfo();
            testXzAdInfo.setScenario(scenario);
            testXzAdInfo.setLogicTag(logicTag);
            conditionUpdate(testXzAdInfo, "close", () -> logicHandler.onAdDismissed(testXzAdInfo));
            return;
        }

        // The caller gets onAdFailed at once, and a load is started for a later call; this call
        // does not wait for it.
        if (!isReady()) {
            //加载
            WELTENO.i(TAG, "广告准备中，请稍后...");
            if (logicHandler != null) {
                logicHandler.onAdFailed("no ad for show");
            }
            ToastUtils.show("广告准备中，请稍后...");
            loadAd(Global.getApp().currentMainActivity());
            return;
        }

        RewardAd rewardVideoAd = null;
        if (isReady()) {
            rewardVideoAd = currentRewardAd.getRewardAd();
        }
        // isReady can be true while getRewardAd() still returns null; that case is treated like
        // not ready.
        if (rewardVideoAd == null) {
            WELTENO.i(TAG, "激励视还没准备好...");
            logicHandler.onAdFailed("no ad for show");
            loadAd(Global.getApp().currentMainActivity());
            return;
        }
        // Both values are stored before show so that callbacks fired during or after playback see
        // this caller's handler and task flag.
        this.isForTask = isForTask;
        this.logicHandler = logicHandler;
        rewardVideoAd.setInteractionListener(videoListener);
        rewardVideoAd.show(activity, scenario, logicTag);
    }

    private void showingAdLog(XZAdInfo xzAdInfo) {

        //测试版本显示激励视加载的信息
        if (WELTENO.isDebug()) {
            String detailStr = xzAdInfo.getSubPlatformName() + ":权重=" + xzAdInfo.getEcpm() + ",realEcpm=" + xzAdInfo.getRealEcpm() + ",bidtype:" + xzAdInfo.getBiddingTypeName() + ",level=" + xzAdInfo.getSegmentId();
            String titleStr = "老用户广告-" + detailStr;
            if (isNewUserId(xzAdInfo)) {
                titleStr = "新用户广告-" + detailStr;
            }
            Toast.makeText(Global.getContext(), "激励视频:" + titleStr, Toast.LENGTH_LONG).show();
            WELTENO.i(TAG, "即将显示激励视频:" + titleStr);
        }
    }

    private boolean isNewUserId(XZAdInfo xzAdInfo) {
        // A placement id match alone decides whether an ad counts as new-user, whatever the user's
        // current status.
        return xzAdInfo.getmPlatformPlacementId().equals(WELTENO.getInstance().getNewUserRewardAdPlaceId());
    }

    @Override
    public boolean isReady() {
        // False until loadAd has set currentRewardAd, and false again while that object reports no
        // ready ad.
        return currentRewardAd != null && currentRewardAd.isAdReady();
    }

}
