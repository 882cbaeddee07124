/*
 * Runs one ad slot's load with failover between platform entries. load finds the slot's type and
 * requests its configuration from the server; on success, startLoad runs on the main thread, picks
 * an entry from the context's config string and builds an adapter for it. The adapter reports
 * through loadListener. A cache result resets that platform's failure count and goes to the
 * subclass. An error records the failure and tries the next entry until none remain or the load is
 * interrupted. Every terminal error releases the loader, clearing the adapter, context and
 * interrupt flag.
 */
package com.welteno.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.welteno.adapters.XZAdAdapterFactory;
import com.welteno.http.bean.AdInfo;
import com.welteno.http.bean.SlotInfo;
import com.welteno.interfaces.XZCustomLoadListener;
import com.welteno.interfaces.XZILoadAdDataCallback;
import com.welteno.model.XZAdCacheDataMgr;
import com.welteno.model.XZAdServerDataLoader;
import com.welteno.model.XZFailAdMgr;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdCacheInfo;
import com.welteno.model.data.XZAdContext;
import com.welteno.model.data.XZAdData;
import com.welteno.model.data.XZAdInfo;
import com.welteno.model.data.XZAdStatusInfo;
import com.welteno.utils.AdRandomUtil;
import com.welteno.utils.AdUtils;

import java.util.Map;

public abstract class XZBaseAdLoader {
  /**
   * Reassigned in load to include the slot's type, so later log lines show which ad type they
   * belong to.
   */
  private String TAG = "XZBaseAdLoader";
  /**
   * 中断原因
   */
  protected String interruptMsg = "超时";
  /**
   * 广告id
   */
  protected String mPlaceId;
  /**
   * 当前广告加载上下文
   */
  protected XZAdContext xzAdContext = null;
  /**
   * 是否中断请求，用于判断是否广告位超时、
   */
  protected boolean isInterrupt = false;

  /**
   * 是否正在加载广告配置
   */
  private boolean isLoadingData = false;
  /**
   * 默认按照权重模式请求广告
   */
  private int weightMode = 0;
  /**
   * Set from the slot's type in load and used as the key for every cache lookup.
   */
  protected String adType;

  /**
   * The adapter currently loading or holding its result; while it is non-null, isLoading reports
   * true.
   */
  protected XZAdBaseAdapter adapter;
  private Context context;

  public XZBaseAdLoader(String slotId) {
    this.mPlaceId = slotId;
  }

  /**
   * Tears down the adapter before the load context, then resets the loader so a new load can
   * start.
   */
  public void releaseLoader() {
    releaseCurrentAdapter();
    __releaseLoader();
  }

  /**
   * Leaves the adapter field alone; it disposes and drops the load context, clears context and
   * interrupt flag, then calls the subclass hook.
   */
  protected void __releaseLoader() {
    if (xzAdContext != null) {
      xzAdContext.dispose();
    }
    this.context = null;
    this.xzAdContext = null;
    this.isInterrupt = false;
    this._releaseLoader();
  }

  /**
   * Unhooks the impression listener, frees load resources and destroys the adapter, then drops the
   * reference so isLoading stops counting it.
   */
  private void releaseCurrentAdapter() {
    if (adapter != null) {
      adapter.clearImpressionListener();

      adapter.releaseLoadResource();
      adapter.destory();
      adapter = null;
    }
  }

  protected String getAdType() {
    return adType;

  }

  public XZAdInfo getAdInfo() {
    if (this.adapter != null) {
      return this.adapter.getmTrackingInfo();
    }
    return null;
  }

  /**
   * load回调
   */
  XZCustomLoadListener loadListener = new XZCustomLoadListener() {
    @Override
    public void onAdDataLoaded() {
      XZBaseAdLoader.this.onAdDataLoaded();
    }

    @Override
    public void onAdCacheLoaded(XZBaseAd... args) {
      adCachedLoaded(args);

    }

    @Override
    public void onAdLoadError(String code, String errorInfo) {
      nextAdapter(code, errorInfo);
    }

    @Override
    public void onAdStartRequest(XZAdInfo info) {
      XZBaseAdLoader.this.onAdStartRequest(info);
    }
  };


  /**
   * With a live adapter: logs it, frees its load resources but keeps the adapter, resets the
   * platform's failure count for this ad type and hands the ads to the subclass. Without one, the
   * load ends with error "90000" and the loader is released.
   */
  private void adCachedLoaded(XZBaseAd... args) {
    if (this.adapter != null) {
      XZAdInfo trakingInfo = this.adapter.getmTrackingInfo();
      WELTENO.i(TAG,
          "adCachedLoaded platformName：" + trakingInfo.getSubPlatformName()
              + "|" + trakingInfo.getAdType() + "|" + trakingInfo.getRealEcpm());
      this.adapter.releaseLoadResource();
      XZFailAdMgr.getInstance().resetFailedCount(adapter.getPlatformName(),xzAdContext.ad_type);

      onAdCacheLoaded(args);
    } else {
      innnerOnAdLoadError("90000", "加载成功但是适配器没有找到");
      WELTENO.e(TAG, "加载成功但是适配器没有找到 ,errorInfo: this.adapter=null");
    }
  }

  protected abstract void onAdStartRequest(XZAdInfo info);

  protected abstract void onAdDataLoaded();

  protected abstract void onAdCacheLoaded(XZBaseAd... args);

  protected abstract void onAdLoadError(String errorCode, String errorInfo);

  /**
   * 内部错误
   *
   * @param errorCode
   * @param errorInfo
   */
  private void innnerOnAdLoadError(String errorCode, String errorInfo) {
    this.onAdLoadError(errorCode, errorInfo);
    this.releaseLoader();
  }


  protected abstract void _releaseLoader();



  /**
   * 当显示广告时候调用，记录当前广告平台的条件
   *
   * @param activity
   */
  protected final void showBefore(Activity activity) {
    AdUtils.addCondition(adapter.getPlatformName(), xzAdContext.ad_type);
  }

  /**
   * 检测广告状态
   *
   * @param context
   * @return
   */
  public XZAdStatusInfo checkAdStatus(Context context) {
    if (adapter == null) {
      return new XZAdStatusInfo(false, false, null);
    } else {
      return new XZAdStatusInfo(this.isLoading(context), this.isReady(context),
          XZAdInfo.fromAdapter(adapter));
    }
  }

  /**
   * True whenever an adapter is held, including after its cache result, because adCachedLoaded
   * keeps the adapter.
   */
  private boolean isAdapterLoading(Context context) {
    return adapter != null;
  }

  public boolean isLoading(Context context) {
    return isAdapterLoading(context) || isLoadingData;
  }

  public void setWeightMode(int model) {
    this.weightMode = model;
  }

  /**
   * 切换广告
   *
   * @param platformCode
   * @param platformMsg
   */
  private void nextAdapter(String platformCode, String platformMsg) {

    if (adapter == null) {
      innnerOnAdLoadError(platformCode, platformMsg);
      // Logged after the loader is released, with no platform name.
      log(null, platformCode, platformMsg);
      return;
    }
    log(adapter, platformCode, platformMsg);
    // An empty or non-numeric code becomes 0, so parsing the code never throws here.
    int newPlatformCode = 0;
    try {
      newPlatformCode = Integer.parseInt(platformCode);
    } catch (NumberFormatException e) {
      newPlatformCode = 0;
    }
    //|-- 计算错误信息
    XZFailAdMgr.getInstance().isNoAdCode(adapter.getPlatformName(), newPlatformCode,xzAdContext.ad_type);
    AdUtils.addCondition(adapter.getPlatformName(), xzAdContext.ad_type);
    AdRandomUtil.relpaceNo(xzAdContext);

    // Released before the interrupt check, so an interrupted load also frees the failed adapter.
    releaseCurrentAdapter();
    if (isInterrupt) {
      innnerOnAdLoadError("100", interruptMsg);
      return;
    }

    // Checks config_str as the previous createAdapter call left it.
    if (isLoadSlotConfigEmpty()) {
      innnerOnAdLoadError("404", "全部广告加载失败1");
    } else {
      adapter = createAdapter();
      if (adapter != null) {
        innerLoad();
      } else {
        innnerOnAdLoadError("404", "全部广告加载失败2");
      }
    }
  }

  private boolean isLoadSlotConfigEmpty() {
    return TextUtils.isEmpty(xzAdContext.config_str);
  }

  private void log(XZAdBaseAdapter finalAdapter, String finalPlatformCode,
      String finalPlatformMsg) {
    StringBuilder buff = new StringBuilder();
    if (finalAdapter != null) {
      buff.append("platformName:" + finalAdapter.getPlatformName() + ",");
    }
    buff.append("platformCode:" + finalPlatformCode + ",");
    buff.append("platformMsg:" + finalPlatformMsg);
    WELTENO.i(TAG, buff.toString());
  }


  /**
   * 加载广告
   *
   * @param context
   * @param useMix
   */
  protected void load(final Context context, boolean useMix) {
    if (isLoading(context)) {
      WELTENO.i(TAG, "正在加载中...");
      return;
    }
    final XZAdContext xzAdContext = new XZAdContext();
    SlotInfo slotInfo = AdUtils.getSlotInfo(mPlaceId);
    if (slotInfo == null) {
      WELTENO.e(TAG, "没有找到 slot_id：" + mPlaceId + "的配置信息");
      innnerOnAdLoadError("404", "广告配置文件或者slot_id错误");
      return;
    }
    TAG = "XZBaseAdLoader |" + slotInfo.type;
    //当前要加载的广告类型
    xzAdContext.ad_type = slotInfo.type;
    adType = slotInfo.type;

    xzAdContext.slot_id = mPlaceId;
    // Set before the request starts, so a repeated load during the request is ignored.
    this.isLoadingData = true;
    // 请求广告位和配置
    XZAdServerDataLoader.getInstance().load(getAdType(), mPlaceId, new XZILoadAdDataCallback() {
      @Override
      public void onError(String errorCode, String errorInfo) {
        isLoadingData = false;
        innnerOnAdLoadError(errorCode, errorInfo);
      }

      @Override
      public void doFinish(String msg) {
        isLoadingData = false;
        // The success callback switches to the main thread, so adapter creation and loading begin
        // there.
        Global.getInstance().runOnMainThread(() -> {
          startLoad(context, xzAdContext);
        });
      }
    });

  }

  /**
   * Stores the context and Android context first, because createAdapter and innerLoad read the
   * fields. If no adapter can be built, error "10000" follows and the loader is released.
   */
  protected void startLoad(Context context, XZAdContext ctx) {
    this.xzAdContext = ctx;
    this.context = context;
    // 创建广告适配器
    adapter = createAdapter();
    if (adapter == null) {
      WELTENO.e(TAG,
          "code:10000--无用可用广告列表,config_str:" + xzAdContext.config_str + ",adtype:"
              + xzAdContext.ad_type);
      innnerOnAdLoadError("10000",
          "无用可用广告列表:ad_type:" + xzAdContext.ad_type + ",slot_id:"
              + xzAdContext.slot_id);
    } else {
      innerLoad();
    }
  }


  /**
   * Gets the caller's local extras by slot id and the server extras for the chosen entry, then
   * starts the adapter with loadListener, so every outcome returns through that listener.
   */
  private void innerLoad() {
    if (adapter != null) {
      Map<String, Object> localExtra = XZAdData.getInstance()
              .getLocalExtra(xzAdContext.slot_id);
      Map<String, Object> serverExtra = XZAdData.getInstance()
              .getServerExtra(xzAdContext.adInfo);
      adapter.internalLoad(context, serverExtra, localExtra, loadListener);
    }else {
      WELTENO.e(TAG," innner load error");
    }
  }

  protected String getPlatformPlacementId() {
    if (weightMode == 0) {
      return AdRandomUtil.getRandomByAdId(xzAdContext.config_str);
    } else {
      return AdRandomUtil.getPlatformByEcpms(xzAdContext.config_str);
    }
  }

  /**
   * 获取当前可用的广告信息，没有时返回null
   */
  private AdInfo getEnabledAdInfo() {
    // 获取可用平台列表
    xzAdContext.config_str = AdUtils.getEnabledPlatforms(xzAdContext);
    // 获取当前要加载的平台
    String platPlacementId = this.getPlatformPlacementId();
    AdInfo adInfo = AdUtils.getAdInfoById(xzAdContext.slot_id
        , platPlacementId);
    return adInfo;
  }

  /**
   * 在随机广告信息中创建一个广告适配器
   *
   * @return
   */
  private XZAdBaseAdapter createAdapter() {
    // 获取要加载的广告信息
    AdInfo adInfo = this.getEnabledAdInfo();
    if(adInfo != null) {
      xzAdContext.adInfo = adInfo;
      XZAdBaseAdapter adapter = XZAdAdapterFactory
              .createApapter(adInfo.platform, xzAdContext.adInfo.ad_type);
      XZAdInfo trakingInfo = new XZAdInfo();
      trakingInfo.setPlatformPlacementId(adInfo.ad_slot_id);
      trakingInfo.setXzPlacementId(xzAdContext.slot_id);
      trakingInfo.setBaseAdapter(adapter);
      trakingInfo.setAdType(xzAdContext.adInfo.ad_type);
      trakingInfo.setPlatformName(adInfo.platform);
      trakingInfo.setSubPlatformName(adInfo.platform);
      trakingInfo.setEcpm(adInfo.weight.intValue());
      trakingInfo.setRealEcpm(adInfo.weight.intValue());
      adapter.setmTrackingInfo(trakingInfo);
      return adapter;
    }else {
      WELTENO.i(TAG," 没有可用的广告ID了，全部加载完成:config_str:"+this.xzAdContext.config_str
              +",adtype:"+xzAdContext.ad_type);
      return null;
    }
  }


  /**
   * Ready means the singleton cache holds an ad for this ad type, whichever loader put it there.
   */
  public boolean isReady(Context context) {
    return XZAdCacheDataMgr.getInstance().getCache(getAdType()) != null;
  }

  /**
   * Takes this ad type's cached entry and removes it from the cache by its adapter's platform,
   * type and info. Returns null when nothing is cached or the entry has no adapter.
   */
  public XZAdCacheInfo popAdCacheInfo() {
    XZAdCacheInfo cache = XZAdCacheDataMgr.getInstance().getCache(getAdType());
    if (cache != null) {
      XZAdBaseAdapter adapter = cache.getBaseAdapter();
      if (adapter == null) {
        LogUtils.e(TAG, "why????");
        return null;
      }
      XZAdCacheDataMgr.getInstance()
          .clearCache(adapter.getPlatformName(), getAdType(), XZAdInfo.fromAdapter(adapter));
    }
    return cache;
  }

  public int getCacheSize(Context activity) {
    return XZAdCacheDataMgr.getInstance().getCacheSize(getAdType());
  }

}
