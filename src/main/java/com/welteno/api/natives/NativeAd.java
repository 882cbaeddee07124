/*
 * Wraps one ad taken from an XZAdCacheInfo and manages how it is shown and how its events are
 * reported. The constructor registers a listener on the underlying XZNativeBaseAd. Each callback
 * from that listener (impression, click, video start, end and progress, dislike, deeplink,
 * download confirm) goes through a synchronized handle method to the caller's listeners, along
 * with the current mNativeView. Callers render with renderAdView, which builds a view through the
 * renderer and attaches it to the XZNativeAdView, then call prepare to bind the base ad to that
 * view. After destory, mIsDestroyed makes most calls return early, and the base ad is released.
 */
package com.welteno.api.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alneto.utils.LogUtils;
import com.welteno.api.natives.loader.XZNativeDislikeListener;
import com.welteno.api.natives.loader.XZNativeEventExListener;
import com.welteno.api.natives.loader.XZNativeEventListener;
import com.welteno.base.XZNativeBaseAd;
import com.welteno.interfaces.XZEventInterface;
import com.welteno.interfaces.XZNetworkConfirmInfo;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdInfo;

import java.util.List;

public final class NativeAd {
    private final String TAG = "NativeAd";
    private Context mContext;
    private String mPlacementId;
    protected XZNativeBaseAd mBaseNativeAd;
    private XZNativeAdRenderer mAdRender;
    private XZNativeEventListener mNativeEventListener;
    private XZNativeDislikeListener mDislikeListener;
    private DownloadConfirmListener mConfirmListener;

    private boolean mIsDestroyed;
    /**
     * Latches the first impression, so onAdImpressed reaches the event listener at most once per
     * instance.
     */
    private boolean mRecordedImpression;
    private boolean mRecordedShow;
    /**
     * The cache entry the base ad came from; destory destroys it on every call, repeated calls
     * included.
     */
    private XZAdCacheInfo mAdCacheInfo;
    /**
     * The view from the latest renderAdView call; every handler passes it on, so events that
     * arrive before rendering report a null view.
     */
    private XZNativeAdView mNativeView;
    private XZEventInterface mEventInterface;

    private boolean hasSetShowTkDetail;

    protected NativeAd(Context context, String placementId, XZAdCacheInfo adCacheInfo) {
        // Keeps the application context rather than the caller's, so this object does not retain
        // an Activity; destory clears it.
        mContext = context.getApplicationContext();
        mPlacementId = placementId;
        mAdCacheInfo = adCacheInfo;
        // The cast requires the cache entry to hold a native base ad; any other type throws
        // ClassCastException here.
        mBaseNativeAd = (XZNativeBaseAd) adCacheInfo.getBaseAd();
        // Each callback reads mNativeView when it fires, not at construction, so events follow
        // whichever view renderAdView bound most recently.
        mBaseNativeAd.setNativeEventListener(new XZNativeBaseAd.NativeEventListener() {
            @Override
            public void onAdDislikeButtonClick() {
                handleAdDislikeButtonClick(mNativeView);
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess) {
                handleDeeplinkCallback(mNativeView, isSuccess);
            }

            @Override
            public void onDownloadConfirmCallback(Context context, View v, XZNetworkConfirmInfo networkConfirmInfo) {
                handleDownloadConfirm(context, v, networkConfirmInfo);
            }

            @Override
            public void onAdImpressed() {
                handleImpression(mNativeView);
            }

            @Override
            public void onAdClicked(View view) {
                handleClick(mNativeView, view);
            }

            @Override
            public void onAdVideoStart() {
                handleVideoStart(mNativeView);
            }

            @Override
            public void onAdVideoEnd() {
                handleVideoEnd(mNativeView);
            }

            @Override
            public void onAdVideoProgress(int i) {
                handleVideoProgress(mNativeView, i);
            }
        });
    }

    /**
     * 渲染广告view
     *
     * @param nativeView XZNativeAdView
     * @param render     XZNativeAdRenderer
     */
    public synchronized void renderAdView(XZNativeAdView nativeView, XZNativeAdRenderer render) throws Exception {
        if (mIsDestroyed) {
            return;
        }
        // The renderer is stored before the null check, so a null render both clears the stored
        // renderer and throws.
        mAdRender = render;
        if (null == mAdRender) {
            throw new Exception("Render cannot be null!");
        }
        // Detaches the base ad from the previously rendered view before rebinding; any failure
        // there is caught and ignored, so it cannot stop the new render.
        try {
            if (null != mBaseNativeAd) {
                mBaseNativeAd.clear(mNativeView);
            }
        } catch (Exception e) {
        }
        // Must be set before renderViewToWindow, which calls renderView on mNativeView.
        mNativeView = nativeView;
        View adView = mAdRender.createView(mContext, 0);
        if (null != adView) {
            renderViewToWindow(adView);
        } else {
            // When createView returns null, mNativeView already points at the new view but nothing
            // has been attached to it.
            throw new Exception("not set render view!");
        }
    }

    /**
     * 渲染广告view
     *
     * @param nativeView XZNativeAdView
     * @param render     XZNativeAdRenderer
     * @param scenario   场景id
     * @param logicTag   信息流逻辑code
     */
    public synchronized void renderAdView(XZNativeAdView nativeView, XZNativeAdRenderer render, String scenario, String logicTag) throws Exception {
        if (mIsDestroyed) {
            return;
        }
        mAdRender = render;
        if (null == mAdRender) {
            throw new Exception("Render cannot be null!");
        }
        try {
            if (null != mBaseNativeAd) {
                mBaseNativeAd.clear(mNativeView);
            }
        } catch (Exception e) {
        }
        // Scenario and logic tag are written onto the tracking info before the view is created, so
        // that info carries them for this display.
        if (null != mBaseNativeAd) {
            XZAdInfo trackingInfo = mBaseNativeAd.getmAdTrackingInfo();
            if (null != trackingInfo) {
                trackingInfo.setScenario(scenario);
                trackingInfo.setLogicTag(logicTag);
            } else {
                // Without tracking info, scenario and logic tag are dropped and only logged.
                LogUtils.e(TAG, "信息流显示 时使用场景设置错误");
            }
        }

        mNativeView = nativeView;
        View adView = mAdRender.createView(mContext, 0);
        if (null != adView) {
            renderViewToWindow(adView);
        } else {
            throw new Exception("not set render view!");
        }
    }

    /**
     * 获取广告交互类型
     *
     * @return 广告类型
     */
    public int getAdInteractionType() {
        // 0 is returned when the base ad is not an XZCustomNativeAd or has been released by
        // destory.
        int type = 0;
        if (null != mBaseNativeAd && mBaseNativeAd instanceof XZCustomNativeAd) {
            type = ((XZCustomNativeAd) mBaseNativeAd).getNativeAdInteractionType();
        }
        return type;
    }

    /**
     * renderViewToWindow
     *
     * @param adView
     */
    private void renderViewToWindow(View adView) {
        // If the base ad supplies its own container, the rendered view is nested in it (it must be
        // a ViewGroup), and the container is what gets attached; otherwise the rendered view is
        // attached directly.
        View adContainer = mBaseNativeAd.getCustomAdContainer();  //容器 如果是view则传回
        if (null != adContainer) {
            ((ViewGroup) adContainer).addView(adView);
        } else {
            adContainer = adView;
        }
        // Registers under this object's hashCode, the same key clear uses to remove the impression
        // listener; the callback runs recordShow.
        mNativeView.renderView(hashCode(), adContainer, () -> recordShow(mNativeView));
        // The renderer fills in the ad assets only after the view has been handed to the
        // XZNativeAdView.
        mAdRender.renderAdView(adView, mBaseNativeAd);
    }

    public synchronized void prepare(XZNativeAdView nativeView) {
        prepare(nativeView, null);
    }

    /**
     * Checks the destroyed flag and the view before delegating, the same checks the three-argument
     * form repeats.
     */
    public synchronized void prepare(XZNativeAdView nativeView, FrameLayout.LayoutParams layoutParams) {
        if (mIsDestroyed || null == nativeView) {
            return;
        }
        prepare(nativeView, null, layoutParams);
    }

    public synchronized void prepare(XZNativeAdView nativeView, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
        if (mIsDestroyed || null == nativeView) {
            return;
        }
        // A null or empty list uses the base ad's overload without clickable views; bindListener
        // runs after the base ad is prepared in both branches.
        if (null == clickableViews || clickableViews.size() <= 0) {
            mBaseNativeAd.prepare(nativeView, layoutParams);
            bindListener();
        } else {
            mBaseNativeAd.prepare(nativeView, clickableViews, layoutParams);
            bindListener();
        }
    }

    //自定义样式需要绑定关闭事件，这里进行默认绑定
    private void bindListener() {
        // Only custom native ads get the default close handler, and only when no close listener is
        // already present, so a caller's own handler is never replaced.
        if (mBaseNativeAd instanceof XZCustomNativeAd) {
            XZCustomNativeAd customAd = (XZCustomNativeAd) mBaseNativeAd;
            if (customAd.checkHasCloseViewListener()) {
                //已有外部监听，不设置
                return;
            }
            XZCustomNativeAd.ExtraInfo extraInfo = customAd.getExtraInfo();
            if (null != extraInfo) {
                View closeView = extraInfo.getCloseView();
                if (null != closeView) {
                    closeView.setOnClickListener(mDefaultCloseViewListener);
                }
            }
        }
    }

    /**
     * A tap on the close view goes through the base ad's dislike notification rather than calling
     * mDislikeListener directly.
     */
    View.OnClickListener mDefaultCloseViewListener = (v) -> {
        if (null != mBaseNativeAd) {
            mBaseNativeAd.notifyAdDislikeClick();
        }
    };

    /**
     * 设置事件监听
     *
     * @param listener
     */
    public void setNativeEventListener(XZNativeEventListener listener) {
        if (mIsDestroyed) {
            return;
        }
        mNativeEventListener = listener;
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setDislikeCallbackListener(XZNativeDislikeListener listener) {
        if (mIsDestroyed) {
            return;
        }
        mDislikeListener = listener;
    }

    /**
     * A non-null listener registers the custom ad for download confirmation, and null unregisters
     * it; for other base ad types, and after destory, only the field changes.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        if (listener != null) {
            if (mBaseNativeAd instanceof XZCustomNativeAd) {
                ((XZCustomNativeAd) mBaseNativeAd).registerDownloadConfirmListener();
            }
        } else {
            if (mBaseNativeAd instanceof XZCustomNativeAd) {
                ((XZCustomNativeAd) mBaseNativeAd).unregeisterDownloadConfirmListener();
            }
        }
        mConfirmListener = listener;
    }

    public interface DownloadConfirmListener {
        /**
         * 下载二次确认弹框回调
         *
         * @param context             上下文
         * @param adInfo              信息
         * @param view                view
         * @param networkConfirmInfo networkConfirmInfo 内容
         */
        void onDownloadConfirm(Context context, XZAdInfo adInfo, View view, XZNetworkConfirmInfo networkConfirmInfo);
    }

    /**
     * 清理
     *
     * @param nativeView XZNativeAdView
     */
    private synchronized void clear(XZNativeAdView nativeView) {
        // clear is called only from destory, before the flag is set, so this check does not stop
        // it there.
        if (mIsDestroyed) {
            return;
        }
        if (null != mNativeView) {
            // Removes the impression listener that renderViewToWindow registered under hashCode.
            mNativeView.clearImpressionListener(hashCode());
            mNativeView = null;
        }
        mEventInterface = null;
        mBaseNativeAd.clear(nativeView);
        // Also unregisters download confirmation on a custom ad.
        setDownloadConfirmListener(null);
    }

    /**
     * 广告实例释放
     */
    public synchronized void destory() {
        // The cache entry is destroyed before the destroyed check, so every call reaches it.
        if (null != mAdCacheInfo) {
            mAdCacheInfo.destroy();
        }
        if (mIsDestroyed) {
            return;
        }
        // clear must run before mIsDestroyed is set, because clear returns at once when the flag
        // is true.
        clear(mNativeView);
        mIsDestroyed = true;
        mNativeEventListener = null;
        mDislikeListener = null;
        mDefaultCloseViewListener = null;
        mAdRender = null;
        // The base ad is destroyed after clear has detached it from the view.
        if (null != mBaseNativeAd) {
            mBaseNativeAd.destroy();
            mBaseNativeAd = null;
        }
        mContext = null;
    }

    synchronized void recordShow(XZNativeAdView view) {
    }

    synchronized void handleImpression(XZNativeAdView view) {
        // The flag is set before the listener check, so if no event listener exists at the first
        // impression, a listener attached later never receives onAdImpressed.
        if (mRecordedImpression || mIsDestroyed) {
            return;
        }
        mRecordedImpression = true;
        try {
            if (null != mBaseNativeAd && null != mNativeEventListener) {
                XZAdInfo adInfo = XZAdInfo.fromBaseAd(mBaseNativeAd);
                mNativeEventListener.onAdImpressed(view, adInfo);
                XZAdInfo info = mBaseNativeAd.getmAdTrackingInfo();
                if (null != info) {
                    info.setShowed(true);
                }
            }
        } catch (Exception e) {
            // An exception from the listener or the tracking info is only logged; the impression
            // stays recorded.
            LogUtils.e(TAG, "BaseNativeAd has been destotyed.");
        }
    }

    synchronized void handleDeeplinkCallback(final XZNativeAdView view, boolean isSuccess) {
        if (mIsDestroyed) {
            return;
        }
        // Deeplink results reach only listeners that implement XZNativeEventExListener; plain
        // event listeners never see them.
        if (null != mNativeEventListener && mNativeEventListener instanceof XZNativeEventExListener) {
            ((XZNativeEventExListener) mNativeEventListener).onDeeplinkCallback(view, XZAdInfo.fromBaseAd(mBaseNativeAd), isSuccess);
        }
    }

    synchronized void handleClick(final XZNativeAdView view, final View nativeView) {
        if (mIsDestroyed) {
            return;
        }
        if (null != mNativeEventListener) {
            XZAdInfo adInfo = XZAdInfo.fromBaseAd(mBaseNativeAd);
            mNativeEventListener.onAdClicked(view, adInfo);
            // The click is marked on the tracking info only inside the listener check, so with no
            // event listener the click is not recorded there.
            XZAdInfo info = mBaseNativeAd.getmAdTrackingInfo();
            if (null != info) {
                info.setClicked(true);
            }
        }
    }

    synchronized void handleVideoStart(final XZNativeAdView view) {
        if (mIsDestroyed) {
            return;
        }
        if (null != mNativeEventListener) {
            mNativeEventListener.onAdVideoStart(view);
        }
    }

    synchronized void handleAdDislikeButtonClick(final XZNativeAdView view) {
        if (mIsDestroyed) {
            return;
        }
        if (null != mDislikeListener) {
            mDislikeListener.onAdCloseButtonClick(view, XZAdInfo.fromBaseAd(mBaseNativeAd));
        }
    }

    synchronized void handleVideoEnd(final XZNativeAdView view) {
        if (mIsDestroyed) {
            return;
        }
        if (null != mNativeEventListener) {
            mNativeEventListener.onAdVideoEnd(view);
        }
    }

    synchronized void handleVideoProgress(final XZNativeAdView view, int progress) {
        if (mIsDestroyed) {
            return;
        }
        if (null != mNativeEventListener) {
            mNativeEventListener.onAdVideoProgress(view, progress);
        }
    }

    synchronized void handleDownloadConfirm(Context context, View view, XZNetworkConfirmInfo confirmInfo) {
        if (mIsDestroyed) {
            return;
        }
        if (null != mConfirmListener && null != mBaseNativeAd) {
            // A null context from the base ad falls back to the application context held here.
            mConfirmListener.onDownloadConfirm(null == context ? mContext : context, XZAdInfo.fromBaseAd(mBaseNativeAd), view, confirmInfo);
        }
    }

    public void onPause() {
        if (mIsDestroyed) {
            return;
        }
        if (null != mBaseNativeAd) {
            mBaseNativeAd.onPause();
        }
    }

    public void onResume() {
        if (mIsDestroyed) {
            return;
        }
        if (null != mBaseNativeAd) {
            mBaseNativeAd.onResume();
        }
    }

    /**
     * 恢复播放
     */
    public void resumeVideo() {
        if (mIsDestroyed) {
            return;
        }
        if (null != mBaseNativeAd) {
            mBaseNativeAd.resumeVideo();
        }
    }

    /**
     * 暂停播放
     */
    public void pauseVideo() {
        if (mIsDestroyed) {
            return;
        }
        if (null != mBaseNativeAd) {
            mBaseNativeAd.pauseVideo();
        }
    }

    /**
     * 设置静音
     *
     * @param isMute 是否静音
     */
    public void setVideoMute(boolean isMute) {
        if (mIsDestroyed) {
            return;
        }
        if (null != mBaseNativeAd) {
            mBaseNativeAd.setVideoMute(isMute);
        }
    }

    /**
     * 获取视频时长
     */
    public double getVideoDuration() {
        // Duration and progress (below) are 0 for non-custom ads or after destory.
        if (null != mBaseNativeAd && mBaseNativeAd instanceof XZCustomNativeAd) {
            return ((XZCustomNativeAd) mBaseNativeAd).getVideoDuration();
        }
        return 0;
    }

    /**
     * 获取视频播放进度
     */
    public double getVideoProgress() {
        if (null != mBaseNativeAd && mBaseNativeAd instanceof XZCustomNativeAd) {
            return ((XZCustomNativeAd) mBaseNativeAd).getVideoProgress();
        }
        return 0;
    }

    /**
     * 是否为模板样式
     *
     * @return boolean
     */
    public boolean isNativeExpress() {
        if (null != mBaseNativeAd && mBaseNativeAd instanceof XZCustomNativeAd) {
            return ((XZCustomNativeAd) mBaseNativeAd).isNativeExpress();
        }
        return false;
    }

    /**
     * 返回 广告渲染模式
     *
     * @return int
     */
    public int getNativeType() {
        if (null != mBaseNativeAd && mBaseNativeAd instanceof XZCustomNativeAd) {
            return ((XZCustomNativeAd) mBaseNativeAd).getNativeType();
        }
        return 0;
    }

    /**
     * get ad info
     *
     * @return XZAdInfo
     */
    public XZAdInfo getAdInfo() {
        return XZAdInfo.fromBaseAd(mBaseNativeAd);
    }

    public interface ImpressionEventListener {
        void onImpression();
    }

    /**
     * Reflects only whether destory has run.
     */
    public boolean isValid() {
        return !mIsDestroyed;
    }

}
