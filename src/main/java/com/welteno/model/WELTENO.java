/*
 * Holds the ad SDK's process-wide configuration in a lazily created singleton. It turns ad
 * settings from the server, a bundled asset or test files into lookups the rest of the SDK uses.
 * setAdSettings saves the settings to shared preferences and derives from them the per-type slot
 * ids (XZAdSlot), per-ad server extras in XZAdData and failure thresholds in XZFailAdMgr;
 * getAdSettings rebuilds the same data from preferences after a restart. The slot getters and
 * validity checks read through getAdSlot, which builds the slots on first use, while initAdGroup
 * separately downloads eCPM group tiers for four ad types. Watch counters keep total and per-day
 * view counts in preferences, and the logging helpers print only while the static debug flag is
 * set.
 */
package com.welteno.model;

import android.text.TextUtils;

import com.alneto.define.AppDefine;
import com.alneto.events.WatchRewardAdEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.NewUserAd;
import com.alneto.interfaces.IDownloadTask;
import com.alneto.model.ConfigMgr;
import com.alneto.model.DownloadFileTask;
import com.alneto.model.Global;
import com.alneto.utils.FileUtils;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.welteno.http.bean.AdConfigData;
import com.welteno.http.bean.AdInfo;
import com.welteno.http.bean.AdSettings;
import com.welteno.http.bean.AppInfo;
import com.welteno.http.bean.EcpmGroupBean;
import com.welteno.http.bean.SlotInfo;
import com.welteno.interfaces.XZIInitCallback;
import com.welteno.interfaces.XZIZipCallBack;
import com.welteno.model.data.XZAdData;
import com.welteno.model.data.XZAdInfo;
import com.welteno.preload.config.FlowAdEcpmGroupMgr;
import com.welteno.preload.config.FullAdEcpmGroupMgr;
import com.welteno.preload.config.InterAdEcpmGroupMgr;
import com.welteno.preload.config.RewardAdEcpmGroupMgr;
import com.welteno.utils.AdUtils;
import com.welteno.utils.WelteNoZipUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 总配置类
 */
public class WELTENO {
    public static final String TAG = "WELTENO";
    /**
     * Single shared instance created by getInstance; all settings and slot state below live on it.
     */
    private static WELTENO sInstance = null;
    /**
     * In-memory copy of the ad settings; null until set, or until getAdSettings restores it from
     * preferences.
     */
    private AdSettings adSettings;
    /**
     * Slot ids grouped by ad type, either derived from adSettings by initAdSlots or supplied
     * directly through initAdSlot.
     */
    private XZAdSlot adSlot;
    /**
     * Static, so it applies to every logging helper regardless of instance; defaults to off.
     */
    private static boolean debug = false;

    public static WELTENO getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (WELTENO.class) {
                if (sInstance == null) {
                    sInstance = new WELTENO();
                }
            }
        }
        return sInstance;
    }

    public static void setDebug(boolean dev) {
        WELTENO.debug = dev;
    }

    public static boolean isDebug() {
        return debug;
    }

    public void initAdSlot(XZAdSlot adSlot){
        // Replaces the slot set directly without touching adSettings; a later setAdSettings call,
        // or any initAdSlots run while the SDK is open, overwrites it.
        this.adSlot = adSlot;
    }

    //获取广告位配置
    public XZAdSlot getAdSlot() {
        // Lazy build: with no slot set yet, initAdSlots derives one from the settings. If the SDK
        // is not open it builds nothing and this returns null.
        if (this.adSlot == null) {
            initAdSlots();
        }
        return this.adSlot;
    }

    public boolean isSdkValid() {
        // Goes through getAdSettings so settings saved in an earlier run are restored before the
        // check; only is_open equal to 1 counts as open.
        AdSettings adSettings = getAdSettings();
        if (adSettings == null) {
            return false;
        }
        if (adSettings.is_open == 1) {
            return true;
        }
        return false;
    }

    public String getFlowPlaceId() {
        // Each place-id getter returns null when no slot set can be built. Otherwise it returns
        // the id stored for its type, which is itself null if the settings had no slot of that
        // type.
        XZAdSlot adSlot = getAdSlot();
        if (adSlot == null) {
            return null;
        }
        return adSlot.flow_slot_id;
    }

    public String getSplashPlaceId() {
        XZAdSlot adSlot = getAdSlot();
        if (adSlot == null) {
            return null;
        }
        return adSlot.splash_slot_id;
    }

    public String getRewardPlaceId(){
        XZAdSlot adSlot = getAdSlot();
        if (adSlot == null) {
            return null;
        }
        return adSlot.reward_slot_id;
    }

    public String getToponRewardPlaceId(){
        XZAdSlot adSlot = getAdSlot();
        if (adSlot == null) {
            return null;
        }
        return adSlot.reward_topon_slot_id;
    }

    public String getInterPlaceId(){
        XZAdSlot adSlot = getAdSlot();
        if (adSlot == null) {
            return null;
        }
        return adSlot.inter_slot_id;
    }

    public String getFullAdPlaceId(){
        XZAdSlot adSlot = getAdSlot();
        if (adSlot == null) {
            return null;
        }
        return adSlot.full_slot_id;
    }

    public String getNewUserRewardAdPlaceId(){
        // Only addNewUserAdSlot fills this id, so it stays null unless the config has a new-user
        // ad with a positive day count.
        XZAdSlot adSlot = getAdSlot();
        if (adSlot == null) {
            return null;
        }
        return adSlot.new_user_reward_slot_id;
    }


    /**
     * 广告是否开启
     * @return
     */
    public static boolean isOpenAd() {
        // Always true; the switch that initSdk and initAdGroup actually check is
        // Global.appConfig().isOpenAd().
        return true;
    }

    /**
     * 获取广告有效时间
     * @return
     */
    public long getAdValidCacheTime(){
        // Fixed value that does not depend on the settings.
        return 60;
    }

    /**
     * 某一类型的广告ID是否合法，不合法认定是广告位没有开启
     * @param adType
     * @return
     */
    public boolean isAdSlotValidByType(String adType){
        // Starts empty, so any adType outside the five handled strings falls through to false;
        // this includes the new-user reward slot.
        String slotId = "";
        if("flow".equals(adType)){
            slotId = getFlowPlaceId();
        }else if("fullvideo".equals(adType)){
            slotId = getFullAdPlaceId();
        }else if("instl".equals(adType)){
            slotId = getInterPlaceId();
        }else if("reward".equals(adType)){
            slotId = getRewardPlaceId();
        }else if("splash".equals(adType)){
            slotId = getSplashPlaceId();
        }
        // A null or empty id means the settings had no slot of that type, so it counts as closed
        // without a lookup.
        if(TextUtils.isEmpty(slotId)){
            return false;
        }
        return isValidSlot(slotId);
    }

    /**
     * 信息流视频，不区分是否在平台上开启，有非法广告ID则认为没有
     * @return
     */
    public boolean isFlowAdValid() {
        // The getter already yields null when no slot set exists, so no separate adSlot check is
        // needed here.
        String slotId = getFlowPlaceId();
        if (TextUtils.isEmpty(slotId)) {
            e(TAG, "信息流视频 loadAd slot_id 为null, 请检查广告配置文件");
            return false;
        }
        return isValidSlot(slotId);
    }

    public boolean isInterAdValid(){
        XZAdSlot adSlot = getAdSlot();
        if (adSlot == null) {
            return false;
        }
        String slotId = getInterPlaceId();
        if (TextUtils.isEmpty(slotId)) {
            e(TAG, "插屏广告 loadAd slot_id 为null, 请检查广告配置文件");
            return false;
        }
        return isValidSlot(slotId);
    }


    public boolean isRewardAdValid(){
        XZAdSlot adSlot = getAdSlot();
        if (adSlot == null) {
            return false;
        }
        String slotId = getRewardPlaceId();
        if (TextUtils.isEmpty(slotId)) {
            e(TAG, "激励视频 loadAd slot_id 为null, 请检查广告配置文件");
            return false;
        }
        return isValidSlot(slotId);
    }


    public boolean isFullAdValid() {
        String slotId = getFullAdPlaceId();
        if (TextUtils.isEmpty(slotId)) {
            e(TAG, "全屏视频 loadAd slot_id 为null, 请检查广告配置文件");
            return false;
        }
        return isValidSlot(slotId);
    }

    /**
     * 广告位是否有效
     *
     * @param
     * @return
     */
    public boolean isValidSlot(String slotId) {
        // Valid means AdUtils can find slot info for the id; an id present in XZAdSlot but unknown
        // to AdUtils is rejected.
        if (AdUtils.getSlotInfo(slotId) == null) {
            return false;
        }
        return true;
    }

    public static void i(String tag, String msg){
        // Tags are prefixed with the SDK TAG, so tag "Splash" logs under "WELTENO Splash".
        if(debug){
            LogUtils.i(TAG+" "+tag,msg);
        }
    }
    public static void i(String msg){
        if(debug){
            LogUtils.i(TAG,msg);
        }
    }
    public static void w(String tag, String msg){
        if(debug){
            LogUtils.w(TAG+" "+tag,msg);
        }
    }
    public static void e(String tag, String msg){
        if(debug){
            LogUtils.e(TAG+" "+tag,msg);
        }
    }
    public static void e(String msg){
        if(debug){
            LogUtils.e(TAG,msg);
        }
    }

    /**
     * 设置广告配置
     *
     * @param adSettings
     */
    public void setAdSettings(AdSettings adSettings) {
        // Saves first so that getAdSettings can restore the same settings in a later process. The
        // field is then set before initServerDatas runs, because that method reads
        // this.adSettings.
        String adSettingsData = GsonUtils.getInstance().toJson(adSettings);
        SharedPreUtils.getInstance().putString("AdSettingsData", adSettingsData);
        this.adSettings = adSettings;
        initServerDatas();
    }

    public AdSettings getAdSettings() {
        // Restores from preferences only when nothing is held in memory; the stored JSON is the
        // one written by setAdSettings.
        if (adSettings == null) {
            String adSettingsData = SharedPreUtils.getInstance().getString("AdSettingsData");
            if (!TextUtils.isEmpty(adSettingsData)) {
                // A parse failure is swallowed and leaves adSettings null, so the next call tries
                // the stored JSON again.
                try {
                    adSettings = GsonUtils.getInstance().fromJson(adSettingsData, AdSettings.class);
                    // Derived data is rebuilt after restoring, because slot ids, server extras and
                    // failure thresholds are not saved themselves.
                    initServerDatas();
                } catch (Exception e) {
                }
            }
        }
        return adSettings;
    }

    private void initServerDatas() {
        // Slots and failure thresholds are rebuilt before the per-ad loop. initAdSlots does
        // nothing unless is_open is 1, but the extras below are built either way.
        initAdSlots();
        initLoadFailConfig();
        if (adSettings != null) {
            List<SlotInfo> slots = adSettings.slots;
            for (int i = 0; i < slots.size(); i++) {
                SlotInfo slot = slots.get(i);
                String slot_id = slot.slot_id;
                List<AdInfo> ads = slot.ads;
                for (int j = 0; j < ads.size(); j++) {
                    Map<String, Object> map = new HashMap<>();
                    AdInfo ad = ads.get(j);
                    // Every ad is tagged with its slot's type, including ads whose platform has no
                    // app info and so get no extras.
                    ad.ad_type = slot.type;
                    AppInfo appInfo = AdUtils.getAppInfo(ad.platform);
                    // Extras are keyed by platform and ad slot id: platform "gromore" with
                    // ad_slot_id "9001" gives "gromore_9001". Two ads with the same pair share one
                    // key.
                    String key = ad.platform + "_" + ad.ad_slot_id;
                    // Ads on a platform without app info are skipped, so they get no server extra.
                    if (appInfo != null) {
                        map.put("app_id", appInfo.app_id);
                        map.put("app_key", appInfo.app_key);
                        map.put("slot_id", ad.ad_slot_id);
                        map.put("user_id", String.valueOf(Global.getUserInfo().getUID()));
                        // Type-specific extras, all stored as strings: interstitials add
                        // layout_type, flow ads request one ad, and full-screen ads set is_video.
                        if (slot.type.equals("instl")) {
                            map.put("layout_type", "1");
                        }
                        if (slot.type.equals("flow")) {
                            map.put("request_ad_num", "1");
                        }
                        if (slot.type.equals("fullvideo")) {
                            map.put("is_video", "1");
                        }
                        XZAdData.getInstance().setServerExtra(key, map);
                    }
                }
            }
        }
    }

    private void initAdSlots() {
        // Builds a fresh XZAdSlot only while the SDK is open; otherwise the previous adSlot,
        // possibly null, is kept.
        if (isSdkValid()) {
            List<SlotInfo> slots = adSettings.slots;
            this.adSlot = new XZAdSlot();
            for (int i = 0; i < slots.size(); i++) {
                SlotInfo info = slots.get(i);
                String slot_id = info.slot_id;
                // A reward slot with the id reward_install_open is not used as the regular reward
                // slot. When several slots share a type, the last one in the list wins.
                if(info.type.equals("reward")){
                    if(!slot_id.equals("reward_install_open")){
                        adSlot.reward_slot_id = slot_id;
                    }
                }
                if (info.type.equals("splash")) {
                    adSlot.splash_slot_id = slot_id;
                }
                if(info.type.equals("flow")){
                    adSlot.flow_slot_id = slot_id;
                }
                if(info.type.equals("fullvideo")){
                    adSlot.full_slot_id = slot_id;
                }
                if(info.type.equals("instl")){
                    adSlot.inter_slot_id = slot_id;
                }
            }
            addNewUserAdSlot();
        }
    }

    /**
     * 添加新用户激励视频广告
     */
    public void addNewUserAdSlot(){
        // Expects adSettings and adSlot to be set, as they are when initAdSlots calls it. Each
        // call with a new-user ad whose day_count is positive appends another reward slot on
        // gromore to adSettings.slots and records its id. Because initServerDatas runs initAdSlots
        // before its per-ad loop, that loop also walks the appended slot.
        NewUserAd newUserAd = ConfigMgr.getInstance().getNewUserAd();
        if(newUserAd != null && newUserAd.day_count > 0){
            SlotInfo info = AdSettings.getAdSlotInfo(newUserAd.ad_id, "reward", "gromore");
            adSettings.slots.add(info);
            adSlot.new_user_reward_slot_id = newUserAd.ad_id;
        }
    }

    public void initLoadFailConfig() {
        // Failure thresholds come from ConfigMgr's config, not from the ad settings; with no
        // config loaded, XZFailAdMgr is left unchanged.
        ConfigBean config = ConfigMgr.getInstance().getConfigBean();
        if (config != null) {
            XZFailAdMgr.getInstance().initVideoAd(config.failed_videoad_for_times);
            XZFailAdMgr.getInstance().initFlowAd(config.failed_flowad_for_times);
            XZFailAdMgr.getInstance().initFullVideoAd(config.failed_fullad_for_times);
            XZFailAdMgr.getInstance().initInsterAd(config.failed_insterad_for_times);
            XZFailAdMgr.getInstance().initSplashAd(config.failed_splashad_for_times);
            XZFailAdMgr.getInstance().initShanhuAd(config.shanhu_failed_ad_for_times);

            // The array forms are registered per type key, using the same type strings as the
            // slots plus "shanhu".
            XZFailAdMgr.getInstance().initTimesByArr(config.failed_videoad_for_times_arr,"reward");
            XZFailAdMgr.getInstance().initTimesByArr(config.failed_flowad_for_times_arr,"flow");
            XZFailAdMgr.getInstance().initTimesByArr(config.failed_fullad_for_times_arr,"fullvideo");
            XZFailAdMgr.getInstance().initTimesByArr(config.failed_insterad_for_times_arr,"instl");
            XZFailAdMgr.getInstance().initTimesByArr(config.failed_splashad_for_times_arr,"splash");
            XZFailAdMgr.getInstance().initTimesByArr(config.shanhu_failed_ad_for_times_arr,"shanhu");
        }
    }

    //开始广告sdk初始化
    public Disposable initSdk(XZIInitCallback callback) {// 初始化广告规则
        // Every path ends in a single callback call. The two local paths return null, so callers
        // must accept a null Disposable.
        if (!Global.appConfig().isOpenAd()) {
            callback.doFinish();
            return null;
        }
        // Settings come from the bundled asset "ab" instead of the server, and no network request
        // is made.
        if (AppDefine.isBsdd()) {
            String content = Utils.getFromAssets(Global.getContext(), "ab");
            AdSettings adSettings = GsonUtils.getInstance().fromJson(content, AdSettings.class);
            setAdSettings(adSettings);
            callback.doFinish();
            return null;
        }
        // Remote path: the subscription is returned so the caller can dispose it before the
        // response arrives.
        return XZGlobal.getRemoteApi().adConf()
                .compose(RxUtils::toSimpleSingle)
                .subscribe(
                        data -> {
                            // A non-zero code reports "99999" without touching the current
                            // settings, so any previously applied settings stay in use.
                            if (data.code == 0) {
                                AdSettings setting = data.data;
                                setAdSettings(setting);
                                callback.doFinish();
                                i(TAG, "广告配置文件初始化成功");
                            } else {
                                callback.onError("99999", "服务器数据错误");
                            }
                        },
                        e -> {
                            callback.onError("99999", e.getMessage());
                        }
                );
    }

    public void initAdGroup(XZIInitCallback callback) {
        // If the ad or grouping switch is off, this finishes without downloading anything.
        if (!Global.appConfig().isOpenAd()) {
            callback.doFinish();
            return;
        }
        //是否开启流量分组
        if (!Global.appConfig().isOpenGroup()) {
            callback.doFinish();
            return;
        }
        // Downloads the zip from the URL in the remote config; only downloadEnd and downloadError
        // report back to the callback.
        new DownloadFileTask(Global.getContext(), "layer.zip", new IDownloadTask() {
            @Override
            public void permission(String forbiddenPermissions) {

            }

            @Override
            public void downloadStart() {

            }

            @Override
            public void downloadEnd(String fileName) {
                try {
                    // Only these four entries are read from the zip, and each entry name selects
                    // the manager that receives it.
                    List<String> fileNames = new ArrayList<>();
                    fileNames.add("reward.tt");
                    fileNames.add("fullvideo.tt");
                    fileNames.add("flow.tt");
                    fileNames.add("instl.tt");
                    // All four managers are cleared before reading, so an entry that is missing or
                    // fails to parse leaves its manager empty rather than holding stale tiers.
                    RewardAdEcpmGroupMgr.getInstance().removeData();
                    FullAdEcpmGroupMgr.getInstance().removeData();
                    FlowAdEcpmGroupMgr.getInstance().removeData();
                    InterAdEcpmGroupMgr.getInstance().removeData();
                    WelteNoZipUtils.readZipFile(fileName, fileNames, new XZIZipCallBack() {
                        @Override
                        public void doResult(String fileName, String content) {
                            try {
                                // A parse failure only logs and skips this entry; the other
                                // entries still load.
                                EcpmGroupBean ecpmGroupBean = GsonUtils.getInstance().fromJson(content, EcpmGroupBean.class);
                                if ("reward.tt".equals(fileName)) {
                                    RewardAdEcpmGroupMgr.getInstance().initData(ecpmGroupBean);
                                }
                                if("fullvideo.tt".equals(fileName)){
                                    FullAdEcpmGroupMgr.getInstance().initData(ecpmGroupBean);
                                }
                                if("flow.tt".equals(fileName)){
                                    FlowAdEcpmGroupMgr.getInstance().initData(ecpmGroupBean);
                                }
                                if("instl.tt".equals(fileName)){
                                    InterAdEcpmGroupMgr.getInstance().initData(ecpmGroupBean);
                                }
                                // This fileName is the entry name passed to doResult, which
                                // shadows the downloaded file's name.
                                FileUtils.deleteFile(fileName);
                                WELTENO.i(TAG, "初始化 广告分组中,fileName=" + fileName);
                            } catch (Exception e) {
                                WELTENO.e(TAG, "初始化 广告分组时出错,fileName=" + fileName);
                            }
                        }

                        @Override
                        public void doFinish() {
                            WELTENO.i(TAG, "初始化 广告分组初始化完成");
                            // Missing tiers are only logged; doFinish is still sent, so grouping
                            // failures do not block startup.
                            if (!RewardAdEcpmGroupMgr.getInstance().isInited()) {
                                WELTENO.e(TAG, "激励视频 初始化 广告分组失败 ，请检查配置文件");
                            }
                            if (!FullAdEcpmGroupMgr.getInstance().isInited()) {
                                WELTENO.e(TAG, "全屏视频 初始化 广告分组失败 ，请检查配置文件");
                            }
                            if (!FlowAdEcpmGroupMgr.getInstance().isInited()) {
                                WELTENO.e(TAG, "信息流视频 初始化 广告分组失败 ，请检查配置文件");
                            }
                            if (!InterAdEcpmGroupMgr.getInstance().isInited()) {
                                WELTENO.e(TAG, "插屏 初始化 广告分组失败 ，请检查配置文件");
                            }
                            callback.doFinish();
                        }
                    });
                } catch (Exception e) {
                    // If reading throws here, the callback is told through onError.
                    WELTENO.e(TAG, "分组信息 初始化出错" + e.getMessage());
                    callback.onError("-1", e.getMessage());
                }
            }

            @Override
            public void progress(int progress) {

            }

            @Override
            public void downloadError() {
                // The toast appears only in app debug mode; the callback gets onError either way.
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("广告流量分组文件加载失败 :layer.tt");
                }
                WELTENO.e(TAG, "初始化 广告分组配置zip 加载失败");
                callback.onError("-1","download failed");
            }
        }).execute(Global.getRemoteConfig().getEcpmGroupConfig());
    }

    public void watchAd(XZAdInfo adInfo) {
        // Counts under the ad's type string, such as "reward".
        saveWatchedStatus(adInfo.getAdType());
    }

    //广告观看成功，累计总次数和当日次数
    public void saveWatchedStatus(String key) {
        // Two counters are kept per key: a running total and one for the current date. For key
        // "reward" they are watch_ad_count_reward and watch_ad_count_reward_ followed by the
        // current date string.
        String name = "watch_ad_count_" + key;
        int count = SharedPreUtils.getInstance().getInt(name, 0);
        count = count + 1;
        SharedPreUtils.getInstance().putInt(name, count);

        String name2 = name + "_" + Utils.getCurrentDate();
        int count2 = SharedPreUtils.getInstance().getInt(name2, 0);
        count2 = count2 + 1;
        SharedPreUtils.getInstance().putInt(name2, count2);

        // Only reward views post an event, and it carries the running total rather than the daily
        // count: a stored total of 4 becomes 5, and the event's count is 5.
        if (key.equals("reward")) {
            WatchRewardAdEvent watchRewardAdEvent = new WatchRewardAdEvent();
            watchRewardAdEvent.count = count;
            RxBus.getInstance().post(watchRewardAdEvent);
        }
    }

    public void clearWatchStatus(String key) {
        String name = "watch_ad_count_" + key;
        // Only today's daily key is removed; counters from earlier dates stay in preferences.
        String name2 = name + "_" + Utils.getCurrentDate();
        SharedPreUtils.getInstance().remove(name);
        SharedPreUtils.getInstance().remove(name2);
    }

    public int getWatchAdCount(String key) {
        String name = "watch_ad_count_" + key;
        return SharedPreUtils.getInstance().getInt(name, 0);
    }

    public int getWatchAdCountForDay(String key) {
        // Reads the counter for the current date, so the value starts again at 0 once the date
        // string changes.
        String name = "watch_ad_count_" + key;
        String name2 = name + "_" + Utils.getCurrentDate();
        return SharedPreUtils.getInstance().getInt(name2, 0);
    }


    /**
     * 调用文件 appFlg/ad_config_类型_group.txt
     */
    public void initAdGroupForTest(XZIInitCallback callback, String groupType) {
        // With app flag "demo" and groupType "reward", this reads the asset
        // demo/ad_config_reward_group.txt.
        String fileName = Global.appConfig().getAppFlg() + "/ad_config_" + groupType + "_group.txt";
        String eventData = Utils.getFromAssets(Global.getContext(), fileName);
        if (TextUtils.isEmpty(eventData)) {
            i(TAG, "配置文件没找到:" + fileName);
            return;
        }
        // Parse errors are swallowed silently, and this method does not invoke the callback on any
        // path.
        try {
            EcpmGroupBean event = GsonUtils.getInstance().fromJson(eventData, EcpmGroupBean.class);
            // Only reward and instl are loaded; any other type is logged, nothing is set, and the
            // success line below is still logged.
            if (groupType.equals("reward")) {
                RewardAdEcpmGroupMgr.getInstance().initData(event);
            } else if (groupType.equals("instl")) {
                InterAdEcpmGroupMgr.getInstance().initData(event);
            } else {
                e(TAG, "不支持的类型:" + groupType);
            }
            i(TAG, "测试 ecpm group 层级配置文件初始化成功:" + groupType);
        } catch (Exception e) {

        }
    }

    //初始化广告配置文件
    public void initSdkForTest(XZIInitCallback callback, String appFlg, String channel) {
        // The channel is lower-cased, so appFlg "demo" with channel "HW" reads
        // demo/ad_config_hw.txt.
        String fileName = appFlg + "/ad_config_" + channel.toLowerCase() + ".txt";
        i(TAG,"初始化广告配置："+fileName);
        String eventData = Utils.getFromAssets(Global.getContext(), fileName);
        AdConfigData configBean = GsonUtils.getInstance().fromJson(eventData, AdConfigData.class);
        // On a parse failure this logs through LogUtils whatever the debug flag, then returns
        // without calling the callback.
        if (configBean == null) {
            LogUtils.e(TAG, "initSdkForTest 初始化广告配置文件失败");
            return;
        }
        // The settings sit under data in the file's wrapper object and are applied like server
        // settings.
        setAdSettings(configBean.data);
        callback.doFinish();
    }

    //测试用
    public void initSdkForTestObject(XZIInitCallback callback, String object) {
        // Fills the static test settings first, then applies them through setAdSettings so the
        // derived data is built as usual.
        AdSettings.forTestCaseGmcccV2();
        setAdSettings(AdSettings.adSettingsForTest);
        callback.doFinish();
    }
}
