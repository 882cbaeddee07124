/*
 * Abstract ad object that carries tracking info and a network info map and can be destroyed;
 * subclasses choose how both are stored.
 */
package com.welteno.base;

import com.welteno.model.data.XZAdInfo;

import java.util.Map;

public abstract class XZBaseAd {
  public abstract void destroy();

  public abstract void setTrackingInfo(XZAdInfo adInfo);

  public abstract XZAdInfo getDetail();

  public abstract Map<String, Object> getNetworkInfoMap();

  public abstract void setNetworkInfoMap(Map<String, Object> networkInfoMap);
}
