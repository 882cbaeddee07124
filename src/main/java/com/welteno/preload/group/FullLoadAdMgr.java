/*
 * Manages one full-screen interstitial ad for the whole app through a lazily created
 * XZInterstitialAd. loadAd sends a request after the user, config and slot checks. networkListener
 * records the outcome in the base loader state and FullAdEcpmGroupMgr and, on failure, retries
 * every 5 seconds for a bounded streak. showAd shows a ready ad with interstitialExListener
 * attached and keeps the caller's handler in logicHandler, which the listener notifies on close or
 * play error. Starting and closing an ad each schedule loadNext, so a fresh ad is fetched after
 * one is used.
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
import com.welteno.preload.config.FullAdEcpmGroupMgr;

public class FullLoadAdMgr extends AdLoaderBase {
    private static final String TAG = "FullLoadAdMgr";
    private XZInterstitialAd interstitialAd;
    /**
     * Single instance built on the first getInstance call; the method is synchronized so
     * concurrent first calls create only one.
     */
    private static FullLoadAdMgr instance;
    public static synchronized FullLoadAdMgr getInstance() {
        if (instance == null) {
            instance = new FullLoadAdMgr();
        }
        return instance;
    }

    /**
     * Consecutive load failures; onAdLoaded resets it.
     */
    private int num = 0;

    private void loadFailed() {
        // stop retrying after more than 5 consecutive failures
        num += 1;
        if (num > 5) {
            return;
        }

        setLoadSuccess(false);
        updateRequestNum(FullAdEcpmGroupMgr.getInstance());
        // Retries 5 s later with the current main activity; counting the first request, six
        // failures in a row end the retries (the sixth pushes num to 6) until a success resets
        // num.
        Global.getInstance().postDelayOnMainThread(() -> loadAd(Global.getApp().currentMainActivity()), 5000);
        WELTENO.i(TAG, "onInterstitialAdLoadFail");
    }

    private XZAdNetworkListener networkListener = new XZAdNetworkListener() {
        @Override
        public void onStartRequest(XZAdInfo xzAdInfo) {
        }

        @Override
        public void onAdLoaded(XZAdInfo xzAdInfo) {
            // A success does not chain another request; the next load waits for loadNext after a
            // show or close.
            num = 0;
            WELTENO.i(TAG, "onInterstitialAdLoaded");

            setLoadSuccess(true);
            setLastRealEcpm(xzAdInfo.getRealEcpm());
            updateRequestNum(FullAdEcpmGroupMgr.getInstance());
        }

        @Override
        public void onAdLoadFail(XZAdError error) {
            loadFailed();
        }
    };

    private void loadNext() {
        // Readiness is checked at call time, not after the 1 s delay; when an ad is ready nothing
        // is scheduled.
        if (!isReady()) {
            Global.getInstance().postDelayOnMainThread(() -> loadAd(Global.getApp().currentMainActivity()), 1000);
        }
    }

    private XZInterstitialExListener interstitialExListener = new XZInterstitialExListener() {
        @Override
        public void onInterstitialAdClicked(XZAdInfo xzAdInfo) {
            WELTENO.i(TAG, "onInterstitialAdClicked");
            // Only the first click of an ad is counted and passed to conditionUpdate.
            if (!xzAdInfo.isClicked()) {
                conditionUpdate(xzAdInfo, "click", null);
                StatManager.getInstance().adFullsStat(
                        xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), xzAdInfo.getScenario(), "full_report_rewardad_click");
                StatManager.getInstance().gameAdStat("full", "click", xzAdInfo.getSubPlatformName());
            }
        }

        @Override
        public void onInterstitialAdClose(XZAdInfo adInfo) {
            WELTENO.i(TAG, "onInterstitialAdClose");

            // The dismiss goes through conditionUpdate, so the handler learns of the close only
            // when conditionUpdate invokes the ICall.
            conditionUpdate(adInfo, "close", new ICall() {
                @Override
                public void call() {
                    if (logicHandler != null) {
                        logicHandler.onAdDismissed(adInfo);
                    }
                }
            });

            // Completion is reported twice: once plainly and once with the new-user flag string
            // appended to the event name.
            StatManager.getInstance().adFullsStat(
                    adInfo.getSubPlatformName(), adInfo.getXzPlacementId(), adInfo.getScenario(),
                    "full_report_rewardad_complete");
            String newUserFlagStr = Global.getUserInfo().getNewUserFlagStr();
            StatManager.getInstance().adFullsStat(
                    adInfo.getSubPlatformName(), adInfo.getXzPlacementId(), adInfo.getScenario(),
                    "full_report_rewardad_complete_" + newUserFlagStr);
            loadNext();


        }

        @Override
        public void onInterstitialAdVideoStart(XZAdInfo xzAdInfo) {
            WELTENO.i(TAG, "onInterstitialAdVideoStart");
            // Show stats fire only for an ad not yet marked as shown; the plain event carries
            // getRealEcpm while the flag-suffixed one carries getEcpm.
            if (!xzAdInfo.isShowed()) {
                StatManager.getInstance().adFullsStat(
                        xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), xzAdInfo.getScenario(),
                        "full_report_rewardad_show", xzAdInfo.getRealEcpm());

                StatManager.getInstance().gameAdStat("full", "show", xzAdInfo.getSubPlatformName());
                String newUserFlagStr = Global.getUserInfo().getNewUserFlagStr();
                StatManager.getInstance().adFullsStat(
                        xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), xzAdInfo.getScenario(),
                        "full_report_rewardad_show_" + newUserFlagStr, xzAdInfo.getEcpm());

            }

            if (xzAdInfo != null)
                showingAdLog(xzAdInfo);
            // A new load is scheduled as playback starts, if isReady is false at that moment.
            loadNext();
        }

        @Override
        public void onInterstitialAdVideoEnd(XZAdInfo xzAdInfo) {
            WELTENO.i(TAG, "onInterstitialAdVideoEnd");
        }

        @Override
        public void onInterstitialAdVideoError(XZAdError error) {
            WELTENO.i(TAG, "onInterstitialAdVideoError：" + error.getFullErrorInfo());
            // Only the handler is told; no reload starts here.
            if (logicHandler != null) {
                logicHandler.onAdFailed("show ad play failed");
            }
        }

        @Override
        public void onDeeplinkCallback(XZAdInfo xzAdInfo, boolean isSuccess) {

        }
    };

    /**
     * Each guard returns with no callback: the user flag, ads turned off, or no fullvideo slot;
     * the activity is used only when the ad object is first created.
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

        if (!WELTENO.getInstance().isAdSlotValidByType("fullvideo")) {
            WELTENO.e(TAG, "全屏视频 loadAd slot_id 为null, 请检查广告配置文件");
            return;
        }

        if (this.interstitialAd == null) {
            this.interstitialAd = new XZInterstitialAd(activity, WELTENO.getInstance().getFullAdPlaceId());
            this.interstitialAd.setNetworkListener(networkListener);
        }
        // An in-flight request is not duplicated, which also absorbs overlapping loads from
        // loadFailed and loadNext.
        if (this.interstitialAd.checkAdStatus().isLoading()) {
            return;
        }


        // Group parameters from FullAdEcpmGroupMgr are set before every load, so each request uses
        // the current group state.
        interstitialAd.setLocalExtra(getLocalParams(FullAdEcpmGroupMgr.getInstance()));
        this.interstitialAd.load();
    }

    /**
     * handler is called without a null check on every failure path, so callers must pass one.
     */
    public void showAd(Activity activity, XZIAdLogicHandler handler, String scenario, String customDataJson) {
        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug()) {
                ToastUtils.show("uservalue is invalid");
            }
            handler.onAdFailed("no ad for show");
            return;
        }

        if (this.interstitialAd != null && this.interstitialAd.isAdReady()) {
            WELTENO.i(TAG, "fullad 加载成功 ，即将显示");
            InterstitialAd interstitial = this.interstitialAd.getInterstitialAd();
            if (interstitial != null) {
                // The handler is stored only when an ad is actually shown, so a failed call leaves
                // any earlier handler in place.
                this.logicHandler = handler;
                interstitial.setInteractionListener(interstitialExListener);
                interstitial.show(activity, scenario, customDataJson);
            } else {
                handler.onAdFailed("no ad for show");
            }
        } else {
            // Failure is reported first, then a load starts so a later call may find an ad ready.
            handler.onAdFailed("no ad for show");
            loadAd(activity);
            WELTENO.e(TAG, "inters 初始化成功 ，ready = false，尚未加载");
        }
    }

    private void showingAdLog(XZAdInfo xzAdInfo) {
        if (WELTENO.isDebug()) {
            String msg = xzAdInfo.getSubPlatformName()
                    + ":权重=" + xzAdInfo.getEcpm() + ",realEcpm=" + xzAdInfo.getRealEcpm()
                    + ",bidtype:" + xzAdInfo.getBiddingTypeName()
                    + ",level=" + xzAdInfo.getSegmentId();
            Toast.makeText(Global.getContext(), "全屏视频:" + msg, Toast.LENGTH_LONG).show();
            WELTENO.i(TAG, "即将显示全屏视频:" + msg);
        }
    }

    @Override
    public boolean isReady() {
        return this.interstitialAd != null && this.interstitialAd.isAdReady();
    }

    @Override
    protected String getAdType() {
        // Same type string as the slot check in loadAd.
        return "fullvideo";
    }

    @Override
    protected String getTAG() {
        return TAG;
    }
}
