/*
 * Base for native ads that platform code extends. It holds tracking info, a download listener and
 * a source type, and relays platform events to a single NativeEventListener through the notify
 * methods. Each notify method logs, then forwards only if a listener is set, so events that arrive
 * before setNativeEventListener are lost. The abstract methods cover lifecycle, view binding,
 * media views, video control and dislike handling, which each platform must supply.
 */
package com.welteno.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welteno.interfaces.XZEventInterface;
import com.welteno.interfaces.XZNetworkConfirmInfo;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdInfo;

import java.util.List;

/**
 * 抽象类用作适配器
 */
public abstract class XZNativeBaseAd extends XZBaseAd {

  private static final String TAG = "XZNativeBaseAd";
  /**
   * Tracking info of Ad
   */
  protected XZAdInfo mAdTrackingInfo;
  /**
   * download/deeplink listener
   */
  protected XZEventInterface mDownloadListener;
  /**
   * Ad source type
   */
  protected String mAdSourceType = "0";

  @Override
  public final void setTrackingInfo(XZAdInfo trackingInfo) {
    this.mAdTrackingInfo = trackingInfo;
  }

  public final XZAdInfo getmAdTrackingInfo() {
    return mAdTrackingInfo;
  }

  public void setNativeEventListener(NativeEventListener listener) {
    mNativeEventListener = listener;
  }

  /**
   * Holds one listener: setting another replaces it, and null reduces every notify call to
   * logging.
   */
  private NativeEventListener mNativeEventListener;


  public final void notifyAdClicked() {
    WELTENO.i(TAG, "notifyAdClicked...");
    if (mNativeEventListener != null) {
      // No view is available here, so listeners always receive null for the clicked view.
      mNativeEventListener.onAdClicked(null);
    }
  }

  public final void notifyAdImpression() {
    WELTENO.i(TAG, "notifyAdImpression...");
    if (mNativeEventListener != null) {
      mNativeEventListener.onAdImpressed();
    }
  }

  public final void notifyAdVideoStart() {
    WELTENO.i(TAG, "notifyAdVideoStart...");
    if (mNativeEventListener != null) {
      mNativeEventListener.onAdVideoStart();
    }
  }

  public final void notifyAdVideoEnd() {
    WELTENO.i(TAG, "notifyAdVideoEnd...");
    if (mNativeEventListener != null) {
      mNativeEventListener.onAdVideoEnd();
    }
  }

  public final void notifyDeeplinkCallback(boolean isSuccess) {
    WELTENO.i(TAG, "notifyDeeplinkCallback...");
    if (mNativeEventListener != null) {
      mNativeEventListener.onDeeplinkCallback(isSuccess);
    }
  }

  public final void notifyAdVideoPlayProgress(int progress) {
    WELTENO.i(TAG, "notifyAdVideoPlayProgress...");
    if (mNativeEventListener != null) {
      // The progress value is passed through unchanged.
      mNativeEventListener.onAdVideoProgress(progress);
    }
  }

  public final void notifyAdDislikeClick() {
    WELTENO.i(TAG, "notifyAdDislikeClick...");
    if (mNativeEventListener != null) {
      mNativeEventListener.onAdDislikeButtonClick();
    }
  }

  public final void notifyDownloadConfirm(Context context, View view,
      XZNetworkConfirmInfo xzNetworkConfirmInfo) {
    WELTENO.i(TAG, "notifyDownloadConfirm...");
    if (mNativeEventListener != null) {
      mNativeEventListener.onDownloadConfirmCallback(context, view, xzNetworkConfirmInfo);
    }
  }

  /**
   * Returns the source type string, not the ad type the loader uses for caching.
   */
  public final String getAdType() {
    return mAdSourceType;
  }

  /**
   * Must be implemented
   */
  public abstract void onResume();

  public abstract void onPause();

  public abstract void clear(View view);

  public abstract View getAdIconView();

  public abstract void prepare(View view, FrameLayout.LayoutParams layoutParams);

  public abstract void prepare(View view, List<View> clickViews, FrameLayout.LayoutParams layoutParams);

  public abstract View getAdMediaView(Object... adSize);

  @Deprecated
  public abstract boolean isNativeExpress();

  /**
   * video associated
   */
  public abstract void pauseVideo();

  public abstract void resumeVideo();

  public abstract void setVideoMute(boolean isMute);

  /**
   * For self-render ad. it's optional, return null for template render ad
   */
  public abstract ViewGroup getCustomAdContainer();

  /**
   * Interface just for self-render ad. for template render, there is no need call this
   *
   * @param listener
   */
  public abstract void bindDislikeListener(View.OnClickListener listener);

  /****************************Set the Listener********************************/
  public final void setDownloadListener(XZEventInterface listener) {
    mDownloadListener = listener;
  }

  /**
   * Each notify method above maps to one callback here; onAdClicked gets a null view when it comes
   * from notifyAdClicked.
   */
  public interface NativeEventListener {

    /**
     * ad impression
     */
    void onAdImpressed();

    /**
     * ad clicked
     *
     * @param view
     */
    void onAdClicked(View view);

    /**
     * ad video play start
     */
    void onAdVideoStart();

    /**
     * ad video play end
     */
    void onAdVideoEnd();

    /**
     * ad video play progress
     *
     * @param progress
     */
    void onAdVideoProgress(int progress);

    /**
     * deeplink result
     *
     * @param isSuccess
     */
    void onDeeplinkCallback(boolean isSuccess);

    /**
     * ad dislike button clicked
     */
    void onAdDislikeButtonClick();

    /**
     * ad download confirm
     *
     * @param context
     * @param view
     * @param networkInfo
     */
    void onDownloadConfirmCallback(Context context, View view,
        XZNetworkConfirmInfo networkInfo);
  }
}
