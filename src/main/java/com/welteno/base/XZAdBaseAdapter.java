/*
 * Base for network adapters. internalLoad stores the load listener and the user settings, then
 * loadCustomNetworkAd reports onAdStartRequest before handing off to the subclass's
 * innerLoadCustomNetworkAd. internalInitNetworkObjectByPlacementId parses the same user settings
 * and then calls an overridable init hook. releaseLoadResource drops the listener, so later
 * results have no load listener.
 */
package com.welteno.base;

import android.content.Context;

import com.welteno.interfaces.XZCustomLoadListener;
import com.welteno.model.data.XZAdInfo;

import java.util.Map;

public abstract class XZAdBaseAdapter extends XZTopAdapter {
  protected XZCustomLoadListener mLoadListener;
  /**
   * Empty until a user config is given; a config missing a key resets that field to "".
   */
  protected String mUserId = "";
  protected String mUserData = "";
  protected String mScenario = "";

  protected abstract void innerLoadCustomNetworkAd(Context context, Map<String, Object> serverCfg, Map<String, Object> localCfg);

  public abstract void clearImpressionListener();

  public abstract String getPlatformName();

  public abstract String getPlatformSDKVersion();

  public abstract String getPlatformPlacementId();

  public abstract boolean isAdReady();

  public abstract void destory();

  /**
   * Defaults to true; subclasses override it for networks that report no impressions.
   */
  public boolean supportImpressionCallback() {
    return true;
  }

  public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
    return false;
  }

  public void loadCustomNetworkAd(Context context, Map<String, Object> serverCfg, Map<String, Object> localCfg) {
    // The start event is sent only when a listener is set; a direct call reuses whatever listener
    // is already stored.
    if (this.mLoadListener != null) {
      XZAdInfo adInfo = XZAdInfo.fromAdapter(this);
      this.mLoadListener.onAdStartRequest(adInfo);
    }

    // The subclass load runs whether or not a listener exists.
    this.innerLoadCustomNetworkAd(context, serverCfg, localCfg);
  }

  /**
   * Default null; callers must handle adapters that supply no ad object.
   */
  public XZBaseAd getBaseAdObject(Context context) {
    return null;
  }

  public final void setScenario(String scenario) {
    this.mScenario = scenario;
  }

  public void networkSDKInit(Context context, Map<String, Object> serverCfg) {
  }

  public boolean initNetworkObjectByPlacementId(Context context, Map<String, Object> serverCfg, Map<String, Object> userCfg) {
    return false;
  }

  /**
   * Final so subclasses cannot skip the user-setting parsing; e.g. user_id 42 becomes "42", and a
   * missing or null value becomes "".
   */
  public final boolean internalInitNetworkObjectByPlacementId(Context context, Map<String, Object> serverCfg, Map<String, Object> userCfg) {
    if (userCfg != null) {
      String userId = userCfg.get("user_id") != null?userCfg.get("user_id").toString():"";
      this.mUserId = userId;
      String customData = userCfg.get("user_custom_data") != null?userCfg.get("user_custom_data").toString():"";
      this.mUserData = customData;
    }

    // User fields are set before the hook runs, so the subclass can read mUserId and mUserData
    // inside it.
    return this.initNetworkObjectByPlacementId(context, serverCfg, userCfg);
  }

  private void cleanLoadListener() {
    this.mLoadListener = null;
  }

  public final void internalLoad(Context context, Map<String, Object> serverCfg, Map<String, Object> userCfg, XZCustomLoadListener loadListener) {
    // The listener is assigned before loading, so the start event in loadCustomNetworkAd reaches
    // it.
    this.mLoadListener = loadListener;
    if (userCfg != null) {
      String userId = userCfg.get("user_id") != null?userCfg.get("user_id").toString():"";
      this.mUserId = userId;
      String customData = userCfg.get("user_custom_data") != null?userCfg.get("user_custom_data").toString():"";
      this.mUserData = customData;
    }

    this.loadCustomNetworkAd(context, serverCfg, userCfg);
  }

  public void releaseLoadResource() {
    this.cleanLoadListener();
  }

  public String getUserCustomData() {
    return this.mUserData;
  }

  /**
   * Default null; subclasses that expose network details override it.
   */
  public Map<String, Object> getNetworkInfoMap() {
    return null;
  }
}
