/*
 * Manages one native feed ad for the whole app. A lazily created XZNativeAd loads ads into a
 * cache, and showFlow renders the next ad into a shared XZNativeAdView placed inside a caller's
 * container. Load results come back through networkListener, which records success or failure and
 * eCPM in the base loader state and FlowAdEcpmGroupMgr. A success or an impression then schedules
 * loadNextFlow, which keeps requesting until the cache reaches its configured size. Closing
 * through either the dislike callback or the close ImageView ends in hideAd, which notifies and
 * drops the logic handler and destroys the shown ad.
 */
package com.welteno.preload.group;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alneto.events.FlowAdClosed;
import com.alneto.http.bean.ConfigBean;
import com.alneto.interfaces.ICall;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.welteno.StatManager;
import com.welteno.api.natives.NativeAd;
import com.welteno.api.natives.XZNativeAd;
import com.welteno.api.natives.XZNativeAdView;
import com.welteno.api.natives.loader.XZNativeDislikeListener;
import com.welteno.api.natives.loader.XZNativeEventExListener;
import com.welteno.interfaces.XZAdNetworkListener;
import com.welteno.interfaces.XZIAdLogicHandler;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdError;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.XZNativeRender;
import com.welteno.preload.config.FlowAdEcpmGroupMgr;

import java.util.Map;

public class FlowLoadAdMgr extends AdLoaderBase {
    private static final String TAG = "FlowLoadAdMgr";
    /**
     * Single lazily created instance; getInstance is synchronized so concurrent first calls build
     * only one.
     */
    private static FlowLoadAdMgr instance;
    private XZNativeAd xzNativeAd;
    /**
     * Created on the first show and reused; its closeView is swapped on every show and cleared in
     * hideAd.
     */
    private XZFlowNativeDislikeListener dislikeListener;
    /**
     * Count of consecutive load failures; onAdLoaded resets it to 0 and loadFailed compares it.
     */
    private int num = 0;
    public static synchronized FlowLoadAdMgr getInstance() {
        if (instance == null) {
            instance = new FlowLoadAdMgr();
        }
        return instance;
    }
    /**
     * One view is reused for every shown ad and moved between containers rather than recreated.
     */
    private XZNativeAdView xzNativeAdView;
    /**
     * Ad currently shown, taken from xzNativeAd in showFlow and destroyed and nulled in hideAd;
     * the close button handler checks it for null, so a second tap after hiding does nothing.
     */
    NativeAd mNativeAd;

    private void loadFailed(XZAdError error) {
        // stop reacting after more than 5 consecutive failures
        num += 1;
        if (num > 5) {
            return;
        }
        // Records the failure in the base loader state and group manager; nothing here schedules a
        // retry, so loading resumes only when loadAd is called again.
        setLoadSuccess(false);
        updateRequestNum(FlowAdEcpmGroupMgr.getInstance());
        if (error != null) {
            WELTENO.i(TAG, "onNativeAdLoadFail, " + error.getFullErrorInfo());
        }
    }

    private XZAdNetworkListener networkListener = new XZAdNetworkListener() {
        @Override
        public void onStartRequest(XZAdInfo xzAdInfo) {
        }

        @Override
        public void onAdLoaded(XZAdInfo xzAdInfo) {
            WELTENO.i(TAG, "onNativeAdLoaded" + xzAdInfo.getPlatformName() + "," + xzAdInfo.getSubPlatformName());

            // Resetting the streak lets loadFailed record failures again after the count has gone
            // past 5.
            num = 0;
            setLastRealEcpm(xzAdInfo.getRealEcpm());
            setLoadSuccess(true);
            updateRequestNum(FlowAdEcpmGroupMgr.getInstance());
            // Chains the next request so the cache refills one load at a time until isCacheReady
            // holds.
            loadNextFlow();
        }

        @Override
        public void onAdLoadFail(XZAdError error) {
            loadFailed(error);
        }
    };

    private class XZFlowNativeDislikeListener extends XZNativeDislikeListener {

        public ImageView closeView;

        @Override
        public void onAdCloseButtonClick(XZNativeAdView xzNativeAdView, XZAdInfo xzAdInfo) {
            WELTENO.i(TAG, "native ad onAdCloseButtonClick");
            // Detaches only when the view is attached, so a close on a view in no container just
            // clears the ad state.
            if (xzNativeAdView.getParent() != null) {
                ((ViewGroup) xzNativeAdView.getParent()).removeView(xzNativeAdView);
                xzNativeAdView.removeAllViews();
            }
            // hideAd uses the closeView stored at show time, so the button shown for this ad is
            // hidden too.
            hideAd(closeView, xzAdInfo.getScenario());
        }

    }

    private void loadNextFlow() {
        // Re-checks the cache 500 ms later on the main thread; for example, with a cache size of 2
        // and one ad cached another load starts, and with two cached only the debug log runs.
        Global.getInstance().postDelayOnMainThread(() -> {
            if (!isCacheReady()) {
                loadAd(Global.getContext());
            } else {
                if (Global.isAppDebugMode()) {
                    LogUtils.i(TAG, "flow cache 2");
                }
            }
        }, 500);
    }

    private XZNativeEventExListener nativeEventExListener = new XZNativeEventExListener() {
        @Override
        public void onAdImpressed(XZNativeAdView xzNativeAdView, XZAdInfo xzAdInfo) {
            WELTENO.i(TAG, "native ad onAdImpressed:" + xzAdInfo.getPlatformName() + "," + xzAdInfo.getSubPlatformName());
            // Stats are reported only while the ad is not yet marked as shown, so repeated
            // impression callbacks do not double count.
            if (!xzAdInfo.isShowed()) {
                StatManager.getInstance().adFlowStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), xzAdInfo.getScenario(), "report_flowad_show", xzAdInfo.getRealEcpm());
                StatManager.getInstance().gameAdStat("flow", "show", xzAdInfo.getSubPlatformName());
            }
            if (xzAdInfo != null) {
                showingAdLog(xzAdInfo);
            }
            // The handler is optional; the handler-taking showAd overload sets it and hideAd
            // clears it.
            if (logicHandler != null)
                logicHandler.showSuccess();

            // Each impression is followed by a refill check, since the cache may now be below its
            // size.
            loadNextFlow();
        }

        @Override
        public void onAdClicked(XZNativeAdView xzNativeAdView, XZAdInfo xzAdInfo) {
            WELTENO.i(TAG, "native ad onAdClicked:" + xzAdInfo.toString());
            // Click stats and conditionUpdate run only for the first click on an ad.
            if (!xzAdInfo.isClicked()) {
                conditionUpdate(xzAdInfo, "click", null);
                StatManager.getInstance().adFlowStat(xzAdInfo.getSubPlatformName(), xzAdInfo.getXzPlacementId(), xzAdInfo.getScenario(), "report_flowad_click");
                StatManager.getInstance().gameAdStat("flow", "click", xzAdInfo.getSubPlatformName());
            }
        }

        @Override
        public void onAdVideoStart(XZNativeAdView xzNativeAdView) {
            WELTENO.i(TAG, "native ad onAdVideoStart");
        }

        @Override
        public void onAdVideoEnd(XZNativeAdView xzNativeAdView) {
            WELTENO.i(TAG, "native ad onAdVideoEnd");
        }

        @Override
        public void onAdVideoProgress(XZNativeAdView xzNativeAdView, int progress) {
            WELTENO.i(TAG, "native ad onAdVideoProgress:" + progress);
        }

        @Override
        public void onDeeplinkCallback(XZNativeAdView xzNativeAdView, XZAdInfo xzAdInfo, boolean isSuccess) {
            WELTENO.i(TAG, "onDeeplinkCallback:" + xzAdInfo.toString() + "--status:" + isSuccess);
        }
    };

    private void showingAdLog(XZAdInfo xzAdInfo) {
        if (WELTENO.isDebug()) {
            String msg = xzAdInfo.getSubPlatformName()
                    + ":权重=" + xzAdInfo.getEcpm() + ",realEcpm=" + xzAdInfo.getRealEcpm()
                    + ",bidtype:" + xzAdInfo.getBiddingTypeName()
                    + ",level=" + xzAdInfo.getSegmentId();
            Toast.makeText(Global.getContext(), "信息流:" + msg, Toast.LENGTH_LONG).show();
            WELTENO.i(TAG, "即将显示信息流:" + msg);
        }
    }

    /**
     * Guards run in order and each returns with no callback: the user flag, a null context, ads
     * turned off in config, no flow slot configured, and the base class limit; only then is a
     * request built.
     */
    public void loadAd(Context context) {

		if (Global.getUserInfo().isUserValue()) {
			WELTENO.i(TAG, "uservalue is invalid");
			if (Global.appConfig().isDebug()) {
				ToastUtils.show("uservalue is invalid");
			}
			return;
		}

        if (context == null) {
            return;
        }
        if (!Global.appConfig().isOpenAd()) {
            return;
        }
        if (!WELTENO.getInstance().isAdSlotValidByType("flow")) {
            WELTENO.e(TAG, "信息流视频 loadAd slot_id 为null, 请检查广告配置文件");
            return;
        }

        if (isLimit()) {
            return;
        }

        // The ad object and the shared view are created together, with the first non-null context
        // passed here, and reused for every later load.
        if (xzNativeAd == null) {
            xzNativeAd = new XZNativeAd(context, WELTENO.getInstance().getFlowPlaceId());
            xzNativeAd.setNetworkListener(networkListener);
            if (xzNativeAdView == null) {
                xzNativeAdView = new XZNativeAdView(context);
            }
        }

        // A request already in flight is not duplicated.
        if (xzNativeAd.checkAdStatus().isLoading()) {
            return;
        }

        // Padding is 0 dp, so the requested width is the full screen width, e.g. 1080 px on a
        // screen 1080 pixels wide.
        int padding = Utils.dp2px(0, context);
        int width  = context.getResources().getDisplayMetrics().widthPixels -padding*2;
        Map<String,Object> localParams = getLocalParams(FlowAdEcpmGroupMgr.getInstance());

        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        // Defaults to 2 ads per request; request_flow_ad_num is used only when it is positive, so
        // 0 or a negative value keeps 2.
        int requestNum = 2;
        if (configBean != null && configBean.request_flow_ad_num > 0) {
            requestNum = configBean.request_flow_ad_num;
        }

        // These keys are added on top of the group parameters from FlowAdEcpmGroupMgr before the
        // request is sent.
        localParams.put("key_width", width);
        localParams.put("key_height", 0);
        localParams.put("request_ad_num", requestNum);

        xzNativeAd.setLocalExtra(localParams);
        xzNativeAd.load();

    }

    /**
     * Shows if an ad is ready, otherwise only starts a load; this overload does not touch
     * logicHandler.
     */
    public void showAd(Activity activity, FrameLayout flowContainer, ImageView closeView, String scenario, String customDataJson) {
        if (isReady()) {
            showFlow(activity, flowContainer, closeView, scenario, customDataJson);
        } else {
            loadAd(activity);
        }
    }

    public void showAd(Activity activity, FrameLayout flowContainer, ImageView closeView, XZIAdLogicHandler handler,
                       String scenario, String customDataJson) {

        if (Global.getUserInfo().isUserValue()) {
            WELTENO.i(TAG, "uservalue is invalid");
            if (Global.appConfig().isDebug()) {
                ToastUtils.show("uservalue is invalid");
            }
            if (handler != null)
                handler.onAdFailed("no ad for show");
            return;
        }

        // The handler is stored before the readiness check so showFlow and the listeners can
        // report to it; when no ad is ready it fails at once and no load is started.
        logicHandler = handler;
        if (isReady()) {
            showFlow(activity, flowContainer, closeView, scenario, customDataJson);
        } else {
            if (logicHandler != null)
                logicHandler.onAdFailed("");
        }
    }

    private void showFlow(Activity activity, FrameLayout flowContainer, ImageView closeView, String scenario, String customDataJson) {
		if (Global.getUserInfo().isUserValue()) {
			WELTENO.i(TAG, "uservalue is invalid");
			if (Global.appConfig().isDebug()) {
				ToastUtils.show("uservalue is invalid");
			}
			if (logicHandler != null)
				logicHandler.onAdFailed("no ad for show");
			return;
		}

        // When getNativeAd returns null the method falls back to loading instead of showing.
        mNativeAd = xzNativeAd.getNativeAd();
        if (mNativeAd != null) {
            if (xzNativeAdView != null) {
                xzNativeAdView.removeAllViews();
                // An Android view can have only one parent, so the shared view's old container is
                // emptied before the view is added to flowContainer.
                ViewGroup parent = (ViewGroup) xzNativeAdView.getParent();
                if (parent != null)
                    parent.removeAllViews();
                flowContainer.addView(xzNativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (dislikeListener == null) {
                dislikeListener = new XZFlowNativeDislikeListener();
            }
            // The close view is rebound on every show so a dislike close hides the button of the
            // current placement.
            dislikeListener.closeView = closeView;
            // Listeners are attached before renderAdView and prepare, so events raised from then
            // on reach this class.
            mNativeAd.setNativeEventListener(nativeEventExListener);
            mNativeAd.setDislikeCallbackListener(dislikeListener);
            XZNativeRender nativeRender = new XZNativeRender(activity);
            try {
                mNativeAd.renderAdView(xzNativeAdView, nativeRender, scenario, customDataJson);
            } catch (Exception e) {
            }

            if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
                // conditionUpdate receives the close event and posts FlowAdClosed on RxBus from
                // its callback; hideAd runs right after conditionUpdate returns and does not wait
                // for that callback.
                closeView.setOnClickListener(v -> {
                    if (mNativeAd == null) {
                        return;
                    }

                    conditionUpdate(mNativeAd.getAdInfo(), "close", new ICall() {
                        @Override
                        public void call() {
                            RxBus.getInstance().post(new FlowAdClosed());
                        }
                    });

                    hideAd(closeView, scenario);
                });
            }

            if (mNativeAd == null) {
                return;
            }
            xzNativeAdView.setVisibility(View.VISIBLE);
            mNativeAd.prepare(xzNativeAdView, nativeRender.getClickView(), null);
        } else {
            loadAd(activity);
        }
    }

    public void hideAd(ImageView closeView, String scenario) {
        if (logicHandler != null) {
            // The ad info is read before destory below nulls mNativeAd, and logicHandler is
            // cleared so a later show needs a fresh handler.
            if (mNativeAd != null) {
                logicHandler.onAdDismissed(mNativeAd.getAdInfo());
            }
            logicHandler = null;
        }
        if (xzNativeAdView != null) {
            xzNativeAdView.removeAllViews();
        }

        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }

        if (closeView != null) {
            // INVISIBLE hides the button but keeps its layout space.
            closeView.setVisibility(View.INVISIBLE);
        }

        if (dislikeListener != null) {
            dislikeListener.closeView = null;
        }
    }


    @Override
    public boolean isReady() {
        return xzNativeAd != null && xzNativeAd.isAdReady();
    }

    @Override
    protected String getAdType() {
        // Same type string as the slot check in loadAd.
        return "flow";
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    /**
     * The cache size defaults to 2 only when there is no config bean; a configured value of 0
     * makes any existing ad object count as ready, which stops loadNextFlow from requesting more.
     */
    public boolean isCacheReady() {
        int cachesize = 2;
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        if (configBean != null) {
            cachesize = configBean.request_flow_cache_num;
        }

        return xzNativeAd != null && xzNativeAd.getCacheCount() >= cachesize;
    }
}
