/*
 * Root of platform adapters. It keeps a refresh flag, a weak reference to the latest Activity, and
 * the tracking info the loader attaches when it creates an adapter, which the loader reads back
 * for status and logging.
 */
package com.welteno.base;

import android.app.Activity;
import android.os.Looper;

import com.alneto.model.Global;
import com.welteno.model.data.XZAdInfo;

import java.lang.ref.WeakReference;

/**
 * 所有广告平台适配器的基类
 */
public abstract class XZTopAdapter {


  boolean isRefresh;
  /**
   * store Activity Context
   */
  protected WeakReference<Activity> mActivityRef;
  private XZAdInfo mTrackingInfo;

  public final void setRefresh(boolean b) {
    isRefresh = b;
  }

  public final boolean isRefresh() {
    return isRefresh;
  }

  /**
   * Each call replaces the reference, so only the latest Activity is kept.
   */
  public final void refreshActivityContext(Activity activity) {
    mActivityRef = new WeakReference<>(activity);
  }

  public XZAdInfo getmTrackingInfo() {
    return mTrackingInfo;
  }

  public void setmTrackingInfo(XZAdInfo mTrackingInfo) {
    this.mTrackingInfo = mTrackingInfo;
  }


  /**
   * Post runnable to the Main Thread
   */
  public final void postOnMainThread(Runnable runnable) {
    Global.getInstance().runOnMainThread(runnable);
  }

  public final void runOnNetworkRequestThread(Runnable runnable) {
    Looper.getMainLooper();
    Looper.myLooper();
  }
}
