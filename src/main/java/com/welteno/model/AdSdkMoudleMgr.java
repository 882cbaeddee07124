/*
 * Routes the app's ad requests to the per-type load managers and opens the CPD and promote-eCPM
 * dialogs. Reward calls read Global.appConfig().isTopOn() on each call, so the same call goes to
 * RewardEcpmAdMgr or RewardAdMgr depending on the current config. Callers' IWatchAd and IAdClose
 * listeners are wrapped into XZIAdLogicHandler by watchHandler and closeHandler, and a dismissed
 * ad's XZAdInfo becomes CommonEcpmData through toCommonEcpmData. Watch counts and watched status
 * are kept by WELTENO; this class only forwards to it.
 */
package com.welteno.model;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alneto.define.LogicTag;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.http.bean.InterAdConfigBean;
import com.alneto.interfaces.IAdClose;
import com.alneto.interfaces.IAdSdkMoudleMgr;
import com.alneto.interfaces.ICall;
import com.alneto.interfaces.IPromoteButtonShow;
import com.alneto.interfaces.IWatchAd;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.Utils;
import com.welteno.cpd.CbdMgr;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.RewardAdMgr;
import com.welteno.preload.SplashAdMgr;
import com.welteno.preload.group.FlowLoadAdMgr;
import com.welteno.preload.group.FullLoadAdMgr;
import com.welteno.preload.group.InterLoadAdMgr;
import com.welteno.preload.group.RewardEcpmAdMgr;
import com.welteno.promoteecpm.PromoteEcpmMgr;

/**
 * The ad layer's entry for the rest of the app (Global.getAdSdkMoudleMgr()): it runs reward
 * videos through RewardEcpmAdMgr (isTopOn) or RewardAdMgr, interstitials through
 * InterLoadAdMgr, feed ads through FlowLoadAdMgr, and opens the CPD and promote-eCPM dialogs.
 * Ad codes are scenarios (positions); for isReadyToShow / loadAd they are ad types.
 */
public class AdSdkMoudleMgr implements IAdSdkMoudleMgr {

    /**
     * A reward voice: the call runs when the reward video was watched to its reward.
     */
    @Override
    public void rewardVoice(ICall iCall, String voiceCode) {
        // Plays on the current activity with the TASK logic tag. ready, showSuccess and
        // onShowFailed do nothing, so a failed show never runs iCall.
        showRewardAdForTag(Global.getApp().currentActivity(), new IWatchAd() {
            @Override
            public void ready() {
            }

            @Override
            public void showSuccess() {
            }

            @Override
            public void onClose(CommonEcpmData commonEcpmData) {
                // Only a rewarded close runs the call, so closing before the reward does nothing.
                // commonEcpmData arrives through watchHandler, which always builds a new object,
                // so it is not null here.
                if (commonEcpmData.isRewared) {
                    iCall.call();
                }
            }

            @Override
            public void onShowFailed() {
            }
        }, voiceCode, LogicTag.TASK.getDesc());
    }

    @Override
    public void showFlowAd(Activity activity, FrameLayout view, ImageView btnClose, String adCode, String loadingText, IWatchAd iWatchAd) {
        // The caller's IWatchAd is wrapped so the feed manager reports through XZIAdLogicHandler;
        // a null iWatchAd is allowed and its events are dropped.
        FlowLoadAdMgr.getInstance().showAd(activity, view, btnClose, watchHandler(iWatchAd), adCode, loadingText);
    }

    @Override
    public void hideFlowAd(ImageView view, String loadingText) {
        FlowLoadAdMgr.getInstance().hideAd(view, loadingText);
    }

    @Override
    public void isPromoteClickShow(IPromoteButtonShow iPromoteButtonShow) {
        PromoteEcpmMgr.getInstance().isPromoteClickShow(iPromoteButtonShow);
    }

    @Override
    public void showCpdList() {
        CbdMgr.getInstance().showForCbdTaskGame();
    }

    @Override
    public void showClickEcpmTask() {
        PromoteEcpmMgr.getInstance().showDialogForClick();
    }

    @Override
    public int getRewardAdWatchCountForDay() {
        // The count is asked of WELTENO under the ad type "reward", not under a scenario.
        return WELTENO.getInstance().getWatchAdCountForDay("reward");
    }

    /**
     * Preloads the ad type named by tag (splash, reward, instl, fullvideo, flow).
     */
    @Override
    public void loadAd(String tag) {
        // Loads into the activity now in front, and an unknown tag does nothing. For reward,
        // isTopOn picks the manager, and isReadyToShow and showRewardAdForTag read the same flag
        // to reach the same one.
        Activity activity = Global.getApp().currentActivity();
        if ("reward".equals(tag)) {
            if (Global.appConfig().isTopOn()) {
                RewardEcpmAdMgr.getInstance().loadAd(activity);
            } else {
                RewardAdMgr.getInstance().loadAd(activity);
            }
        } else if ("instl".equals(tag)) {
            InterLoadAdMgr.getInstance().loadAd(activity);
        } else if ("fullvideo".equals(tag)) {
            FullLoadAdMgr.getInstance().loadAd(activity);
        } else if ("flow".equals(tag)) {
            FlowLoadAdMgr.getInstance().loadAd(activity);
        } else if ("splash".equals(tag)) {
            SplashAdMgr.getInstance().loadAd(activity);
        }
    }

    @Override
    public void showPopDialog() {
        PromoteEcpmMgr.getInstance().showPopDialog();
    }

    @Override
    public void showRewardAdForTag(Activity activity, IWatchAd iWatchAd, String adCode, String hintStr) {
        // Task kind 0 means a plain reward that is neither a CPD nor a promote-eCPM task.
        showRewardAdForTag(activity, iWatchAd, adCode, hintStr, 0);
    }

    /**
     * adCode is the scenario, hintStr the logic tag and mCount the task kind the reward manager
     * reports (1 CPD task, 2 promote-eCPM task, else 0).
     */
    @Override
    public void showRewardAdForTag(Activity activity, IWatchAd iWatchAd, String adCode, String hintStr, int mCount) {
        XZIAdLogicHandler handler = watchHandler(iWatchAd);
        // This is the same isTopOn switch as in loadAd and isReadyToShow, so all three use the
        // same reward manager while the flag holds.
        if (Global.appConfig().isTopOn()) {
            RewardEcpmAdMgr.getInstance().showAd(activity, handler, adCode, mCount, hintStr);
        } else {
            RewardAdMgr.getInstance().showAd(activity, handler, adCode, mCount, hintStr);
        }
    }

    @Override
    public int getRewardAdWatchCount() {
        return WELTENO.getInstance().getWatchAdCount("reward");
    }

    @Override
    public void clearWatchStatus(String adCode) {
        // Forwards the scenario code to WELTENO, which keeps the watched status; saveWatchedStatus
        // below does the same.
        WELTENO.getInstance().clearWatchStatus(adCode);
    }

    @Override
    public void saveWatchedStatus(String adCode) {
        WELTENO.getInstance().saveWatchedStatus(adCode);
    }

    /**
     * 1 when an ad of the type (reward, instl, fullvideo, flow) is loaded, else 0.
     */
    @Override
    public int isReadyToShow(String adCode) {
        // Splash is not checked and, like any unknown code, counts as not ready: "splash" gives 0
        // whatever SplashAdMgr holds.
        boolean ready;
        if ("reward".equals(adCode)) {
            ready = Global.appConfig().isTopOn() ? RewardEcpmAdMgr.getInstance().isReady() : RewardAdMgr.getInstance().isReady();
        } else if ("instl".equals(adCode)) {
            ready = InterLoadAdMgr.getInstance().isReady();
        } else if ("fullvideo".equals(adCode)) {
            ready = FullLoadAdMgr.getInstance().isReady();
        } else if ("flow".equals(adCode)) {
            ready = FlowLoadAdMgr.getInstance().isReady();
        } else {
            ready = false;
        }
        return ready ? 1 : 0;
    }

    /**
     * Shows an interstitial for the scene adCode with the chance (percent) the client config
     * gives the interstitial id tryCount: click_rate when shown on a click, rate otherwise.
     */
    @Override
    public void showInterAdForTaskRate(Activity activity, IWatchAd iClose, String adCode, String hintStr, int tryCount, boolean isClick) {
        // Looks up the interstitial config for the id tryCount. A missing config gives rate 0, so
        // the ad is skipped and the caller gets onShowFailed.
        InterAdConfigBean config = ConfigMgr.getInstance().getInterConfig(tryCount);
        int rate = config == null ? 0 : (isClick ? config.click_rate : config.rate);
        // A draw above the rate skips the show: with rate 30, a draw of 45 skips and a draw of 20
        // shows, and rate 0 skips every draw of 1 or more.
        if (Utils.randomInt(1, 100) > rate) {
            if (iClose != null) {
                iClose.onShowFailed();
            }
            return;
        }
        // Without a listener the simpler showAd overload is used; with one, events pass through
        // watchHandler.
        if (iClose == null) {
            InterLoadAdMgr.getInstance().showAd(activity, adCode, hintStr);
        } else {
            InterLoadAdMgr.getInstance().showAd(activity, watchHandler(iClose), adCode, hintStr);
        }
    }

    @Override
    public void showInterAdForTaskRateSimple(String adCode, String hintStr, int tryCount, boolean isClick) {
        // Uses the current activity and no listener, so a skipped draw gives no callback at all.
        showInterAdForTaskRate(Global.getApp().currentActivity(), null, adCode, hintStr, tryCount, isClick);
    }

    /**
     * A page click's ad needs no container: it plays as a full-screen video.
     */
    @Override
    public void showFlowAdForTask(Activity activity, IAdClose iClose, String code) {
        // closeHandler passes the task's close only whether the ad was clicked.
        FullLoadAdMgr.getInstance().showAd(activity, closeHandler(iClose), code, LogicTag.TASK.getDesc());
    }

    @Override
    public void showInsterAdForTask(Activity activity, IAdClose iClose, String code) {
        InterLoadAdMgr.getInstance().showAd(activity, closeHandler(iClose), code, LogicTag.TASK.getDesc());
    }

    @Override
    public void showRewardAdForTask(Activity activity, IAdClose iClose, String code) {
        // Uses task kind 0 and the TASK logic tag; the close listener learns the click flag but
        // not the reward.
        XZIAdLogicHandler handler = closeHandler(iClose);
        if (Global.appConfig().isTopOn()) {
            RewardEcpmAdMgr.getInstance().showAd(activity, handler, code, 0, LogicTag.TASK.getDesc());
        } else {
            RewardAdMgr.getInstance().showAd(activity, handler, code, 0, LogicTag.TASK.getDesc());
        }
    }

    /**
     * What the game and the reward dialogs get of a shown ad.
     */
    public static CommonEcpmData toCommonEcpmData(XZAdInfo info) {
        // Copies field by field into a new object on each call, so info must not be null. For
        // example, pos takes the scenario and tag takes the logic tag that the show was given.
        CommonEcpmData data = new CommonEcpmData();
        data.ad_platform = info.getPlatformName();
        data.sub_ad_platform = info.getSubPlatformName();
        data.ecpm = info.getRealEcpm();
        data.isClicked = info.isClicked();
        data.isRewared = info.getRewarded();
        data.slot_id = info.getmPlatformPlacementId();
        data.pos = info.getScenario();
        data.tag = info.getLogicTag();
        return data;
    }

    /**
     * Adapts IWatchAd to XZIAdLogicHandler; each method checks for null, so a null watchAd drops
     * every event.
     */
    private XZIAdLogicHandler watchHandler(IWatchAd watchAd) {
        return new XZIAdLogicHandler() {
            @Override
            public void onAdFailed(String msg) {
                if (watchAd != null) {
                    watchAd.onShowFailed();
                }
            }

            @Override
            public void onAdDismissed(XZAdInfo info) {
                // The dismissed ad's info becomes CommonEcpmData, which is how reward callers
                // learn isRewared and the eCPM.
                if (watchAd != null) {
                    watchAd.onClose(toCommonEcpmData(info));
                }
            }

            @Override
            public void showSuccess() {
                if (watchAd != null) {
                    watchAd.showSuccess();
                }
            }
        };
    }

    /**
     * Adapts IAdClose the same way, but on close it passes on only the clicked flag.
     */
    private XZIAdLogicHandler closeHandler(IAdClose close) {
        return new XZIAdLogicHandler() {
            @Override
            public void onAdFailed(String msg) {
                if (close != null) {
                    close.onShowFailed();
                }
            }

            @Override
            public void onAdDismissed(XZAdInfo info) {
                if (close != null) {
                    close.onAdClose(info.isClicked());
                }
            }

            @Override
            public void showSuccess() {
                if (close != null) {
                    close.showSuccess();
                }
            }
        };
    }
}
