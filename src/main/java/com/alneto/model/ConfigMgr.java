/*
 * Holds two server-supplied configurations, ConfigBean and GlobalConfig, behind a process-wide
 * singleton. loadConfig, loadGlobalConfig and requestConfig fetch them through
 * Global.getRemoteApi() and pass the results to the init methods, which keep them in memory and
 * persist them as JSON in SharedPreferences. Each getter calls getConfigBean first, which restores
 * the persisted copy on first use, so values survive restarts before any network call. When no
 * config exists, getters return fixed defaults; durations arrive in seconds and are returned in
 * milliseconds.
 */
package com.alneto.model;

import android.text.TextUtils;
import android.util.Log;

import com.alneto.define.AppDefine;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.ConfigC2S;
import com.alneto.http.bean.GlobalConfig;
import com.alneto.http.bean.InterAdConfigBean;
import com.alneto.http.bean.NewUserAd;
import com.alneto.http.bean.ReqBaseBean;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.NetUtils;
import com.alneto.utils.RxUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class ConfigMgr {
    private static final String TAG = "ConfigMgr";
    private GlobalConfig globalBean;
    private ConfigBean bean;
    /**
     * Time of the last reloadConfigs request; it starts at 0, so the first call always fetches.
     */
    private long lastUpdateTime;
    /**
     * Minimum gap of 20,000 ms between reloadConfigs requests.
     */
    private long updateStepTime = 20 * 1000;
    private long updateAdStepTime =  120 * 1000;
    /**
     * Fallback durations in ms when no config exists: install 300,000, open 60,000, active 600,000
     * and active-time 5,000.
     */
    private long appTimeOutInstall = 1000 * 60 * 5;
    private long appTimeOutOpen = 1000 * 60;
    private long appTimeOutActive = 1000 * 60 * 10;
    private long appActiveTime = 1000 * 5;
    private long lastAdUpdateTime;
    public static ConfigMgr sInstance;

    private ConfigMgr() {

    }

    public static ConfigMgr getInstance() {
        if (sInstance == null) {
            synchronized (ConfigMgr.class) {
                if (sInstance == null) {
                    sInstance = new ConfigMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the subscription so the caller can dispose it. A nonzero server code is reported as
     * its string, a thrown error as "0", and the callback may be null.
     */
    public Disposable loadConfig(NetUtils.INetCallBack callBack) {
        ConfigC2S req = new ConfigC2S();
        return Global.getRemoteApi().getConfig(req).compose(RxUtils::toSimpleSingle).subscribe(configS2C -> {
            if (configS2C.code == 0) {
                getInstance().initConfig(configS2C.data);
                LogUtils.i(TAG, "全局配置文件加载成功...");
                if (callBack != null) {
                    callBack.loadSuccess("");
                }
            } else {
                if (callBack != null) {
                    callBack.loadFailed("" + configS2C.code);
                }
            }
        }, throwable -> {
            if (callBack != null) {
                callBack.loadFailed("0");
            }
            LogUtils.i(TAG, "全局配置文件加载失败..loadConfig--" + throwable.getMessage());
        });
    }

    // 初始化全局配置
    public Disposable loadGlobalConfig(NetUtils.INetCallBack callBack) {
        // When the app has no global config, success is reported at once and null is returned, so
        // callers must accept a null Disposable.
        if(!Global.appConfig().isHaveGlobalConfig()){
            if (callBack != null) {
                callBack.loadSuccess("");
            }
            return null;
        }
        return Global.getRemoteApi().globalConf().compose(RxUtils::toSimpleSingle).subscribe(globalConfigS2C -> {

            if (globalConfigS2C.code == 0) {
                // In debug mode each outcome is also shown as a toast.
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("configOK:" + globalConfigS2C.data.is_bind_wx);
                }
                getInstance().initGloabalConfig(globalConfigS2C.data);
                LogUtils.i(TAG, "全局配置文件加载成功...");
                if (callBack != null) {
                    callBack.loadSuccess("");
                }
            } else {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("e:" + globalConfigS2C.code);
                }
                if (callBack != null) {
                    callBack.loadFailed("" + globalConfigS2C.code);
                }
            }
        }, throwable -> {
            if (Global.isAppDebugMode()) {
                ToastUtils.show("e:" + throwable.getMessage());
            }
            if (callBack != null) {
                callBack.loadFailed("0");
            }
            LogUtils.i(TAG, "全局配置文件加载失败111..loadGlobalConfig" + throwable.getMessage());
        });
    }

    public GlobalConfig getGlobalConfig() {
        // Restored lazily from key "game_global_config_str"; a parse failure is swallowed and null
        // is returned. After the first success the cached object is used and the stored copy is
        // not read again.
        if (globalBean == null) {
            String conf = SharedPreUtils.getInstance().getString("game_global_config_str");

            if (!TextUtils.isEmpty(conf)) {
                try {
                    globalBean = GsonUtils.getInstance().fromJson(conf, GlobalConfig.class);
                } catch (Exception e) {

                }
            }
        }
        return globalBean;
    }

    public void initGloabalConfig(GlobalConfig config) {
        // The in-memory copy is replaced before the null check, so a null argument clears the
        // cache while the stored JSON stays, and the next getGlobalConfig restores it.
        globalBean = config;
        if (globalBean == null) {
            Log.e(TAG, "全局配置gloabal configBean 为null");
            return;
        }
        Global.isAppDebugMode();
        SharedPreUtils.getInstance().putString("game_global_config_str", GsonUtils.getInstance().toJson(globalBean));
    }

    public ConfigBean getConfigBean() {
        if (bean == null) {
            String conf = SharedPreUtils.getInstance().getString("game_config_str");

            if (!TextUtils.isEmpty(conf)) {
                try {
                    bean = GsonUtils.getInstance().fromJson(conf, ConfigBean.class);
                } catch (Exception e) {

                }
            }
        }
        return bean;
    }

    public void initConfig(ConfigBean config) {
        // Same pattern as the global config: a null argument drops the cache and keeps the stored
        // copy. The calendar URL is refreshed only after a non-null config has been saved.
        bean = config;
        if (bean == null) {
            Log.e(TAG, "全局配置configBean 为null");
            return;
        }
        Global.isAppDebugMode();
        SharedPreUtils.getInstance().putString("game_config_str", GsonUtils.getInstance().toJson(bean));
        //初始化签到的地址
        Global.getCalendarMgr().initUrl();
    }

    public boolean isModuleHide(String name) {
        // Missing config or a null hide list means no module is hidden; otherwise the name must be
        // in the list exactly.
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        if (bean.hide == null) {
            return false;
        }

        return bean.hide.contains(name);

    }

    public boolean isH5Opened() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.h5 == 1;
    }

    /**
     * Non-production servers always get 0. A missing config gives 12 h = 43,200,000 ms; otherwise
     * the configured seconds are multiplied by 1000.
     */
    public long getH5PageCacheTime(){
        bean = getConfigBean();
        if (!Global.appConfig().isProductionServer()) {
            return 0l;
        }
        if(bean ==null){
            return 12L*3600l*1000l;
        }
        return bean.h5_page_cache_time*1000l;
    }

    /**
     * The value is a fraction string turned into a whole percentage, for example "0.25" → 25. The
     * cast truncates, and a non-numeric string throws NumberFormatException to the caller.
     */
    public int getFlowFakeRate() {
        bean = getConfigBean();
        if (bean == null || TextUtils.isEmpty(bean.flow_fake_click_rate)) {
            return 0;
        }
        return (int) (Double.parseDouble(bean.flow_fake_click_rate) * 100f);
    }

    /**
     * Returned as parsed, with no unit conversion; a non-integer string throws
     * NumberFormatException.
     */
    public int getFlowFakeDuration() {
        bean = getConfigBean();
        if (bean == null || TextUtils.isEmpty(bean.flow_fake_click_duration)) {
            return 0;
        }
        return Integer.parseInt(bean.flow_fake_click_duration);

    }

    public String getH5Asset() {
        bean = getConfigBean();
        if (bean == null) {
            return "";
        }
        // May still be null when the config exists but has no asset set.
        return bean.h5_asset;
    }

    public int getFlowCountdownTime() {
        bean = getConfigBean();
        if (bean != null) {
            return bean.flow_count_down_time;
        }
        return 0;
    }

    public int getReadTimeOut(){
        bean = getConfigBean();
        if(bean !=null ){
            return bean.read_time_out;
        }
        return 0;
    }

    /**
     * Throttled to one request per 20 s. The timestamp is set before the request, so a failed
     * request still blocks retries for the full gap.
     */
    public void reloadConfigs() {
        bean = getConfigBean();
        if (System.currentTimeMillis() - lastUpdateTime > updateStepTime) {
            lastUpdateTime = System.currentTimeMillis();
            requestConfig();
        }
    }

    private void requestConfig() {
        bean = getConfigBean();
        // The response code is not checked, so data from a failed response still goes to
        // initConfig, and a null there clears the cache back to the stored copy. Errors are
        // ignored.
        Global.getRemoteApi().getConfig(new ReqBaseBean()).compose(RxUtils::toSimpleSingle).subscribe(configS2C -> {
            getInstance().initConfig(configS2C.data);
        }, throwable -> {
        });
    }

    /**
     * Defaults to 1 when no config is available.
     */
    public int isAdOpen() {
        bean = getConfigBean();
        if (bean != null) {
            return bean.is_ad;
        }
        return 1;
    }

    private int isAdopenReward() {
        bean = getConfigBean();
        if (bean != null) {
            return bean.is_ad_open;
        }
        return 1;
    }

    //开屏广告间隔时间（单位秒）
    public long getSplashAdTime() {
        bean = getConfigBean();
        if (bean == null) {
            return 300 * 1000l;
        }
        return bean.splash_step_time * 1000l;
    }

    /**
     * Defaults to one hour, 3,600,000 ms.
     */
    public long getUpateAdTime() {
        bean = getConfigBean();
        if (bean == null) {
            return 60 * 60 * 1000l;
        }
        return bean.update_ad_time * 1000l;
    }

    // 是否开启通知
    public boolean isOpenNotify() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.is_notify == 1 ? true : false;
    }

    public String getNotifyTitle() {
        bean = getConfigBean();
        if (bean == null) {
            return "";
        }
        return bean.notify_title;
    }

    public String getNotifyContent() {
        bean = getConfigBean();
        if (bean == null) {
            return "";
        }
        return bean.notify_content;
    }

    //   全局配置是否崩溃
    public boolean isCrashed() {
        bean = getConfigBean();
        return bean == null ? true : false;
    }


    //默认的单位为秒,app安装超时时间
    public long getAppTimeOutInstall() {
        bean = getConfigBean();
        if (bean == null) {
            return appTimeOutInstall;
        }
        //1s =1000ms
        return bean.app_timeout_install * 1000l;
    }

    //默认的单位为秒,app打开超时时间
    public long getAppTimeOutOpen() {
        bean = getConfigBean();
        if (bean == null) {
            return appTimeOutOpen;
        }
        return bean.app_timeout_open * 1000l;
    }

    //默认的单位为秒,app激活超时时间
    public long getAppTimeOutActive() {
        bean = getConfigBean();
        if (bean == null) {
            return appTimeOutActive;
        }
        return bean.app_timeout_active * 1000l;
    }

    //默认的单位为秒,app激活时间
    public long getAppActiveTime() {
        bean = getConfigBean();
        if (bean == null) {
            return appActiveTime;
        }
        return bean.app_active_time * 1000l;
    }


    /**
     * Falls back to the same 5,000 ms default as getAppActiveTime.
     */
    public long getAppStartUupActiveTime() {
        bean = getConfigBean();
        if (bean == null) {
            return appActiveTime;
        }
        return bean.app_active_startup_time * 1000l;
    }

    /**
     * Also falls back to 5,000 ms.
     */
    public long getAppInstallActiveTime() {
        bean = getConfigBean();
        if (bean == null) {
            return appActiveTime;
        }
        return bean.app_install_active_time * 1000l;
    }

    //是否开启广告点击监控
    public boolean isOpenMonitorAdClick() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.app_monitor_click_ad == 1 ? true : false;
    }

    //app 设置安装的数量
    public long getAppInstalTaskCount() {
        bean = getConfigBean();
        if (bean == null) {
            return 5;
        }
        return bean.app_intall_task_count;
    }

    //app 隐私协议不同意是否退出
    public boolean isDisagreeExit() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.disagree_protocol_exit == 0 ? true : false;
    }

    //激励广告加载超时时间
    public long getLoadRewardAdTimeOut() {
        // Defaults to 60,000 ms.
        bean = getConfigBean();
        if (bean == null) {
            return 60 * 1000;
        }
        return bean.reward_ad_load_time_out * 1000l;
    }

    //是否过审
    public boolean isApprove() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.is_approve == 1 ? true : false;
    }

    public boolean isInstallTaskConfig() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.install_task_config == 1 ? true : false;
    }


    public boolean isSS() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.is_ss == 1 ? true : false;
    }

    //是否需要用户授予定位权限
    public boolean isLocationPermission() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.permission_location == 1 ? true : false;
    }

    //是否需要用户授予手机唯一标识权限
    public boolean isImeiPermission() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.permission_imei == 1 ? true : false;
    }

    /**
     * Reads only the cached field and never calls getConfigBean, so it returns 0 until another
     * getter or initConfig has filled the bean.
     */
    public int getWxMoneyConfig() {
        if (bean == null) {
            return 0;
        }
        return bean.wx_read_reward;
    }

    /**
     * Linear scan that skips null entries and returns the first entry whose id equals type, or
     * null when none does.
     */
    public InterAdConfigBean getInterConfig(int type) {
        bean = getConfigBean();
        if (bean == null) {
            return null;
        }
        if (bean.inster_ad_conf_arr == null) {
            return null;
        }
        for (int i = 0; i < bean.inster_ad_conf_arr.size(); i++) {
            InterAdConfigBean tmp = bean.inster_ad_conf_arr.get(i);
            if (tmp != null) {
                if (tmp.id == type) {
                    return tmp;
                }
            }
        }
        return null;
    }

    /**
     * Equal to isApproveTab() || isNoVideoTab(); for example, approve false and no-video true
     * gives true, and both false gives false.
     */
    public boolean isMainThree() {
        boolean isVideo = getInstance().isNoVideoTab();
        boolean isApproval = getInstance().isApproveTab();
        if (!isApproval && isVideo) {
            return true;
        }
        if (isApproval) {
            return true;
        }
        return false;
    }

    //当前版本是否是审核版本，主要是是否使用主页tab 2个，主要审核使用
    public boolean isApproveTab() {
        bean = getConfigBean();
        if (bean == null) {
            return true;
        }
        int version = Global.getApp().getVersionCode();
        return bean.main_tab_versions.contains(version);
    }

    //当前版本是否不显示视频tab
    public boolean isNoVideoTab() {
        // A missing config gives true; otherwise true when the version code is listed in
        // no_video_tab_versions.
        bean = getConfigBean();
        if (bean == null) {
            return true;
        }
        int version = Global.getApp().getVersionCode();
        return bean.no_video_tab_versions.contains(version);
    }

    /**
     * A missing config gives 0. In a bsdd build a value of 0 or less is replaced with 15;
     * otherwise the server value is returned as is.
     */
    public int getCalandorTask() {
        bean = getConfigBean();
        if (bean == null) {
            return 0;
        }
        if (bean.calendar_task_new <= 0 && AppDefine.isBsdd()) {
            return 15;
        }
        return bean.calendar_task_new;
    }

    //是否开启签到功能
    public boolean isCalendarOpen() {
        return getCalandorTask() > 0;
    }

    //是否开启金币转红包功能
    public boolean isOpenJinbiToHb() {
        bean = getConfigBean();
        if (bean == null) {
            return false;
        }
        return bean.open_hb_icon > 0;
    }

    //金币转红包比例
    public int getJinbiHbRate() {
        // Defaults to a rate of 1 when no config is available.
        bean = getConfigBean();
        if (bean == null) {
            return 1;
        }
        return bean.jinbi_rate_hb;
    }

    //金币转红包比例
    public int getJinbiHbRateDot() {
        bean = getConfigBean();
        if (bean == null) {
            return 1;
        }
        return bean.jinbi_rate_hb_dot;
    }


    /**
     * Returns null when the config is missing or has no new_user_ad.
     */
    public NewUserAd getNewUserAd() {
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        if (configBean != null) {
            return configBean.new_user_ad;
        }
        return null;
    }
}
