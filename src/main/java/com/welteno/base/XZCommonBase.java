/*
 * Base for public ad objects. Each subclass supplies a loader through getLoader, and ad status,
 * readiness and cache count are delegated to that loader, with fallbacks when it is missing. Local
 * extras are stored by placement id, the key innerLoad later uses to read them.
 */
package com.welteno.base;

import android.content.Context;
import android.text.TextUtils;

import com.welteno.interfaces.XZAd;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdData;
import com.welteno.model.data.XZAdStatusInfo;

import java.util.Map;

public abstract class XZCommonBase implements XZAd {

  private static final String TAG = "XZAdsBase";
  /**
   * 广告位Id
   */
  protected String mPlacementId;
  protected Context mContext;


  /**
   * 检测广告状态
   */
  @Override
  public XZAdStatusInfo checkAdStatus() {
    // If the SDK is valid but there is no loader, the result stays null; only an invalid SDK
    // yields the all-false status.
    XZAdStatusInfo status = null;
    if (isSdkOk()) {
      if (getLoader() != null) {
        status = this.getLoader().checkAdStatus(mContext);
      } else {
        WELTENO.e(TAG, "XZCommonBase SDK getLoader() is null !,mPlacementId:" + mPlacementId);
      }
    } else {
      WELTENO.e(TAG, "SDK init error!");
      status = new XZAdStatusInfo(false, false, null);
    }
    return status;
  }

  @Override
  public boolean isSdkOk() {
    return WELTENO.getInstance().isSdkValid();
  }

  @Override
  public void setLocalExtra(Map<String, Object> localExtra) {
    // Extras given before a placement id is set are dropped.
    if (TextUtils.isEmpty(mPlacementId)) {
      return;
    }
    XZAdData.getInstance().setLocalExtra(mPlacementId, localExtra);
  }

  /**
   * 子类需要实现此方法，提供广告加载器 XZBaseAdLoader
   */
  protected abstract XZBaseAdLoader getLoader();


  @Override
  public boolean isAdReady() {
    XZBaseAdLoader loader = getLoader();
    if (loader != null) {
      return loader.isReady(mContext);
    } else {
      return false;
    }
  }



  public int getCacheCount(){
    XZBaseAdLoader loader = getLoader();
    if(loader != null){
      return loader.getCacheSize(mContext);
    }
    return 0;
  }
  public abstract void setWeightMode(int model);
}
