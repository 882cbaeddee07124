/*
 * Decides which ad sources of a slot may be loaded, and records the plays and failures that drive
 * that choice. State lives in SharedPreUtils under keys made of a prefix, the platform and
 * AdDefine.getKeyStr(ad_type): a play count for the current period, the last play time, the period
 * start time and the last no-fill time. Limits come from the settings' AppInfo whose platform
 * matches, with defaults when none does. getEnabledPlatforms and getEnabledPlatformsByEcpm build
 * "ad_slot_id:value" strings from the slot's ads, filtered by these limits; addCondition after a
 * play and setNoAdTimeOut after a failure update the state.
 */
package com.welteno.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.alneto.model.Global;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.Utils;
import com.welteno.define.AdDefine;
import com.welteno.http.bean.AdInfo;
import com.welteno.http.bean.AdSettings;
import com.welteno.http.bean.AppInfo;
import com.welteno.http.bean.EcpmInfo;
import com.welteno.http.bean.SlotInfo;
import com.welteno.model.XZFailAdMgr;
import com.welteno.model.WELTENO;
import com.welteno.model.data.XZAdContext;
import com.welteno.preload.config.EcpmMgr;

import java.util.List;

public class AdUtils {
    private static String play_step_time_key = "_time_up_period_";  // 间隔时间，记录上次播放的时间
    private static String play_max_key = "_play_max_period_";   //  周期内的播放次数
    private static String play_period_time_key = "_play_time_period_";   // 周期开始时间
    // 失败时间
    private static String play_no_ad_time_key = "_play_no_ad_time_";
    private static int notice_video_count = 5;
    private static final String TAG = "AdUtils VideoAdEcpm";

    private static List<AppInfo> getApps() {
        return WELTENO.getInstance().getAdSettings().ad_app_ids;
    }

    /**
     * Matches on platform alone; ad_type is not used in the search, so every ad type of a platform
     * gets the same AppInfo.
     */
    private static AppInfo getAppInfo(String platform, String ad_type) {
        List<AppInfo> app_ids = getApps();
        for (int i = 0; i < app_ids.size(); i++) {
            AppInfo info = app_ids.get(i);
            if (info.platform.equals(platform)) {
                return info;
            }
        }
        return null;
    }

    // 间隔时间
    public static long getVideoStepTime(String platform, String ad_type) {
        // video_step_time is in seconds. With no matching AppInfo the interval is 1 ms, so the
        // interval check barely blocks at all.
        AppInfo info = getAppInfo(platform, ad_type);
        if (info != null) {
            return (long) info.video_step_time*1000;
        }
        return 1;
    }

    // 最大值
    public static int getVideoMaxCount(String platform, String ad_type) {
        AppInfo info = getAppInfo(platform, ad_type);
        if (info != null) {
            return info.video_max_count;
        }
        // Default of 100 plays per period when the platform has no AppInfo.
        return 100;
    }
    // 周期
    public static long getPeriodTime(String platform, String ad_type) {
        AppInfo info = getAppInfo(platform, ad_type);
        if (info != null) {
            return (long) info.period_time*1000;
        }
        // period_time is in seconds; the default is 6*60*60*1000 = 21,600,000 ms, i.e. six hours.
        return 6*60*60*1000;
    }
    // 按失败次数计算的失败后等待时间
    public static long getNoAdTimeUp(String platform, String ad_type) {
        // The failure count that selects this wait is raised in setNoAdTimeOut.
        return XZFailAdMgr.getInstance().getTimeByFailedCount(platform, ad_type);
    }
    private static String getPlayMaxKey(String platform, String ad_type) {
        // Each platform and ad type pair gets its own stored value because the key joins prefix,
        // platform and the ad type's key string; the three key builders below follow the same
        // pattern.
        return play_max_key + platform + AdDefine.getKeyStr(ad_type);
    }

    private static String getTimeUpKey(String platform, String ad_type) {
        return play_step_time_key + platform + AdDefine.getKeyStr(ad_type);
    }

    private static String getPeriodUpKey(String platform, String ad_type) {
        return play_period_time_key + platform + AdDefine.getKeyStr(ad_type);
    }

    private static String getNoAdTimeUpKey(String platform, String ad_type) {
        return play_no_ad_time_key + platform + AdDefine.getKeyStr(ad_type);
    }

    // 最大值
    private static void periodMaxCheck(String platform, String ad_type) {
        // Sums configured maximums and current counts over all platforms; the platform argument is
        // not used. Counts are read before any per-platform reset, so a reset platform still adds
        // to the sum. Example: maximums 3 and 2 with counts 3 and 2 give 5 >= 5, so every count
        // goes back to 0. isPeriodTime here can itself reset everything when the date check fires.
        List<AppInfo> app_ids = getApps();
        int curr_max_count = 0;
        int total_max_count = 0;
        for (int i = 0; i < app_ids.size(); i++) {
            AppInfo info = app_ids.get(i);
            total_max_count += info.video_max_count;
            String key = getPlayMaxKey(info.platform, ad_type);
            int value = SharedPreUtils.getInstance().getInt(key, 0);
            curr_max_count += value;
            // 判断当前平台最大值周期
            boolean isTimeUp = isPeriodTime(info.platform, ad_type);
            if (isTimeUp) {
                SharedPreUtils.getInstance().putInt(key, 0);
                WELTENO.i("平台" + info.platform + ",key," + key + "周期到次数已重置");
            }
        }
        // 当所有的平台次数都播放到最大值，就要重置了
        if (curr_max_count >= total_max_count) {
            resetAllPlatformMaxCount(ad_type);
            WELTENO.i("所有平台次数重置:curr_max_count:" + curr_max_count);
        }
    }


    /**
     * Zeroes the play count of every configured platform for this ad type.
     */
    private static void resetAllPlatformMaxCount(String ad_type) {
        List<AppInfo> app_ids = getApps();
        for (int i = 0; i < app_ids.size(); i++) {
            AppInfo info = app_ids.get(i);
            String key = getPlayMaxKey(info.platform, ad_type);
            SharedPreUtils.getInstance().putInt(key, 0);
        }
    }

    // 隔天重置
    private static void resetAllPlatformPeriod(String ad_type) {
        // Restarts the period of every configured platform at the current time.
        List<AppInfo> app_ids = getApps();
        for (int i = 0; i < app_ids.size(); i++) {
            AppInfo info = app_ids.get(i);
            String key = getPeriodUpKey(info.platform, ad_type);
            SharedPreUtils.getInstance().putLong(key, System.currentTimeMillis());
        }
    }
    // 周期时间
    private static void periodTimeCheck(String platform, String ad_type) {
        // For each platform whose period is up, restarts its period; when isPeriodTime already
        // reset all periods on a date change, this writes the current time again.
        List<AppInfo> app_ids = getApps();
        // 周期到了的平台，把周期开始时间更新为当前时间
        for (int i = 0; i < app_ids.size(); i++) {
            AppInfo info = app_ids.get(i);
            String key = getPeriodUpKey(info.platform, ad_type);
            boolean isTimeUp = isPeriodTime(info.platform, ad_type);
            if (isTimeUp) {
                long newTime = System.currentTimeMillis();
                WELTENO.i("平台" + info.platform + "，时间周期到了,周期开始时间已重置为当前时间");
                SharedPreUtils.getInstance().putLong(key, newTime);
            }
        }
    }

    // 间隔时间跟新
    private static void timeStepNewTime(String platform, String ad_type) {
        // Records the play time that isNotTimeUp measures the interval from.
        String key = getTimeUpKey(platform, ad_type);
        long newTime = System.currentTimeMillis();
        SharedPreUtils.getInstance().putLong(key, newTime);
    }

    /**
     * Called after a play. The logging loop calls isPeriodTime, which can write a period start or
     * reset all counts, so it has side effects before the count is raised. The count is
     * incremented first, then the interval and period times are updated.
     */
    public static void addCondition(String platform, String ad_type) {
        List<AppInfo> app_ids = getApps();
        for (int i = 0; i < app_ids.size(); i++) {
            AppInfo info = app_ids.get(i);
            String key = getPlayMaxKey(info.platform, ad_type);
            WELTENO.i("当前平台:" + platform + ",key:" + key + ",max:" + SharedPreUtils.getInstance().getInt(key, 0) + "," +
                    "周期：" + isPeriodTime(info.platform, ad_type) + "，配置max:"
                    + info.video_max_count + ",周期：" + info.period_time);
        }
        // 最大值
        addPlayMax(platform, ad_type);
        // 间隔时间
        addTimeUp(platform, ad_type);
    }

    /**
     * Stores the failure time and raises the failure count, so remainNoAdFailedTime measures from
     * this moment with a wait chosen by the new count.
     */
    public static void setNoAdTimeOut(String platform, String ad_type) {
        String key = getNoAdTimeUpKey(platform, ad_type);
        long newTime = System.currentTimeMillis();
        SharedPreUtils.getInstance().putLong(key, newTime);
        // 计数+1
        XZFailAdMgr.getInstance().addFailed(platform, ad_type);
    }

    /**
     * True only while some wait remains; at exactly 0 ms left the platform is usable.
     */
    public static boolean isNoAd(String platform, String ad_type) {
        long time = remainNoAdFailedTime(platform, ad_type);
        if (time > 0) {
            return true;
        }
        return false;
    }

    /**
     * Remaining = wait - (now - last failure). Example: a 60,000 ms wait with the failure 20,000
     * ms ago leaves 40,000. With no failure stored the last time is 0, so the elapsed time is the
     * whole epoch value and the result is 0.
     */
    public static long remainNoAdFailedTime(String platform, String ad_type) {
        String key = getNoAdTimeUpKey(platform, ad_type);
        long time = getNoAdTimeUp(platform, ad_type);
        long result = SharedPreUtils.getInstance().getLong(key, 0);
        long remain_time = time - (System.currentTimeMillis() - result);
        if (remain_time >= 0) {
            int failed_count = XZFailAdMgr.getInstance().getFailedCount(platform, ad_type);
            WELTENO.i(TAG,platform+"|"+AdDefine.getKeyStr(ad_type) +"," + "填充失败后，还剩下" + remain_time + "ms时间后可以加载，失败次数："+failed_count);
            return remain_time;
        }
        return 0;
    }

    /**
     * True while the last play is at most the step time ago; a stored 0 means no play is recorded,
     * so nothing blocks.
     */
    private static boolean isNotTimeUp(String platform, String ad_type) {
        // 时间间隔，两次间隔要大于某个时间
        String key = getTimeUpKey(platform, ad_type);
        long new_time = System.currentTimeMillis();
        long old_time = SharedPreUtils.getInstance().getLong(key, 0);
        // 时间没被改之前
        if (old_time == 0) {
            return false;
        }
        long diff = new_time - old_time;
        // The gap must strictly exceed the step: with a 30 s step and a play exactly 30,000 ms
        // ago, the platform is still blocked.
        if (diff > getVideoStepTime(platform, ad_type)) {
            return false;
        }
        return true;
    }

    /**
     * Only period ad types have a period; the others always report false.
     */
    private static boolean isPeriodTime(String platform, String ad_type) {
        boolean is_period = AdDefine.isPeriod(ad_type);
        if (!is_period) {
            return false;
        }
        String key = getPeriodUpKey(platform, ad_type);
        long new_time = System.currentTimeMillis();
        // Defaulting to now means the first call finds no gap, stores now as the period start, and
        // reports no expiry.
        long old_time = SharedPreUtils.getInstance().getLong(key, new_time);
        // 时间没被改之前
        if (new_time == old_time) {
            SharedPreUtils.getInstance().putLong(key, new_time);
        }
        // When Utils.isDiffDate reports the stored start and now as different, all counts and
        // period starts for this ad type are reset and the period counts as up.
        boolean is_diff = Utils.isDiffDate(new_time, old_time);
        // 隔天，最大值初始化
        if (is_diff) {
            resetAllPlatformMaxCount(ad_type);
            resetAllPlatformPeriod(ad_type);
            WELTENO.i("平台-" + platform + "---隔天重置所有---");
            return true;
        }
        long diff = new_time - old_time;
        // 周期
        long c_period = getPeriodTime(platform, ad_type);
        // Otherwise the period is up once the elapsed time strictly exceeds the configured period.
        return diff > c_period;
    }

    /**
     * Only period ad types get a last-play time or a period check; this code writes the last-play
     * time nowhere else.
     */
    private static void addTimeUp(String platform, String ad_type) {
        boolean is_period = AdDefine.isPeriod(ad_type);
        if (!is_period) {
            return;
        }
        WELTENO.i("平台-" + platform + "-addTimeUp");
        timeStepNewTime(platform, ad_type);
        // 周期
        periodTimeCheck(platform, ad_type);
    }

    /**
     * Non-period types never hit the limit. Example: with a maximum of 5, a stored count of 5
     * blocks the platform.
     */
    private static boolean isPlayMax(String platform, String ad_type) {
        boolean is_period = AdDefine.isPeriod(ad_type);
        if (!is_period) {
            return false;
        }
        String key = getPlayMaxKey(platform, ad_type);
        int value = SharedPreUtils.getInstance().getInt(key, 0);
        if (value >= getVideoMaxCount(platform, ad_type)) {
            return true;
        }
        return false;
    }

    /**
     * Raises the count for any ad type, without the period-type check the readers use, then runs
     * the reset rules in periodMaxCheck.
     */
    private static void addPlayMax(String platform, String ad_type) {
        WELTENO.i("平台-" + platform + "-addPlayMax");
        String key = getPlayMaxKey(platform, ad_type);
        int value = SharedPreUtils.getInstance().getInt(key, 0);
        value = value + 1;
        SharedPreUtils.getInstance().putInt(key, value);
        // 最大值
        periodMaxCheck(platform, ad_type);
    }

    /**
     * Joins all of the slot's ads as "ad_slot_id:weight" with no filtering; an unknown slot gives
     * "".
     */
    public static String getAdSlotIdConfigStr(String slot_id) {
        String configs = "";
        SlotInfo slotInfo = getSlotInfo(slot_id);
        if (slotInfo == null) {
            return configs;
        }

        for (int k = 0; k < slotInfo.ads.size(); k++) {
            AdInfo info = slotInfo.ads.get(k);
            if (k == slotInfo.ads.size() - 1) {
                configs = configs + info.ad_slot_id + ":" + info.weight;
            } else {
                configs = configs + info.ad_slot_id + ":" + info.weight + ",";
            }
        }
        return configs;
    }

    /**
     * Works only when context.config_str is null; any other value, including "", is returned
     * unchanged. Each ad is dropped if its platform is in a failure wait, at its play limit or
     * inside its play interval. A non-empty list loses its trailing comma and sets is_ad_enabled;
     * an unknown slot shows a toast asking for a restart and returns "".
     */
    public static String getEnabledPlatforms(XZAdContext context) {
        String ad_type = context.ad_type;
        String config_str = context.config_str;
        String slot_id = context.slot_id;
        if (config_str == null) {
            SlotInfo slotInfo = getSlotInfo(slot_id);
            if (slotInfo == null) {
                Toast.makeText(Global.getContext(), "请退出app重新启动", Toast.LENGTH_LONG).show();
                return "";
            }
            String configs = "";
            List<AdInfo> list = slotInfo.ads;
            for (int i = 0; i < list.size(); i++) {
                AdInfo info = list.get(i);
                String platform = info.platform;
                if (isNoAd(platform, ad_type)) {
                    WELTENO.i(TAG, info.platform + ", 加载失败时间还没到，被过滤");
                } else {
                    boolean is_max = isPlayMax(platform, ad_type);
                    boolean is_not_time_up = isNotTimeUp(platform, ad_type);
                    // 检查周期，到期时会重置计数
                    isPeriodTime(platform, ad_type);
                    if (!is_max && !is_not_time_up) {
                        configs = configs + info.ad_slot_id + ":" + info.weight + ",";
                    }
                }
            }
            if (!TextUtils.isEmpty(configs)) {
                context.is_ad_enabled = true;
                configs = configs.substring(0, configs.length() - 1);
                WELTENO.i(slot_id + "-可用列表：" + configs);
                return configs;
            } else {
                // When every ad is filtered out, the fallback keeps only the failure-wait filter,
                // ignores counts and intervals, and leaves is_ad_enabled untouched.
                return AdUtils.getAdSlotIdConfigStr(context, slot_id);
            }
        }
        return config_str;
    }

    /**
     * First AppInfo whose platform equals the argument, or null; getAppInfo below does the same
     * lookup.
     */
    public static AppInfo getAppId(String platform) {
        AdSettings as = WELTENO.getInstance().getAdSettings();
        List<AppInfo> app_ids = as.ad_app_ids;
        for (int i = 0; i < app_ids.size(); i++) {
            AppInfo info = app_ids.get(i);
            if (info.platform.equals(platform)) {
                return info;
            }
        }
        return null;
    }

    public static AppInfo getAppInfo(String platform) {
        AdSettings as = WELTENO.getInstance().getAdSettings();
        List<AppInfo> app_ids = as.ad_app_ids;
        for (int i = 0; i < app_ids.size(); i++) {
            AppInfo info = app_ids.get(i);
            if (info.platform.equals(platform)) {
                return info;
            }
        }
        return null;
    }

    /**
     * First slot whose slot_id equals the argument, or null.
     */
    public static SlotInfo getSlotInfo(String slot_id) {
        AdSettings as = WELTENO.getInstance().getAdSettings();
        List<SlotInfo> slots = as.slots;
        for (int i = 0; i < slots.size(); i++) {
            SlotInfo info = slots.get(i);
            if (info.slot_id.equals(slot_id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Drops ads whose platform is still in its failure wait; the separator is chosen by position
     * in the full ad list.
     */
    public static String getAdSlotIdConfigStr(XZAdContext context, String slot_id) {
        String ad_type = context.ad_type;
        String configs = "";
        SlotInfo slotInfo = getSlotInfo(slot_id);
        if (slotInfo == null) {
            return configs;
        }

        for (int k = 0; k < slotInfo.ads.size(); k++) {
            AdInfo info = slotInfo.ads.get(k);
            if (isNoAd(info.platform, ad_type)) {
                WELTENO.i(TAG, info.platform + ", 加载失败时间还没到，被过滤");
                continue;
            }
            if (k == slotInfo.ads.size() - 1) {
                configs = configs + info.ad_slot_id + ":" + info.weight;
            } else {
                configs = configs + info.ad_slot_id + ":" + info.weight + ",";
            }
        }
        return configs;
    }

    /**
     * Returns null for an empty ad_slot_id, an unknown slot or a slot with no ads; otherwise the
     * first ad whose ad_slot_id matches.
     */
    public static AdInfo getAdInfoById(String slot_id, String ad_slot_id) {
        SlotInfo sInfo = getSlotInfo(slot_id);
        if (TextUtils.isEmpty(ad_slot_id)) {
            return null;
        }
        if (sInfo == null) {
            return null;
        }
        if (sInfo.ads == null) {
            return null;
        }

        for (int k = 0; k < sInfo.ads.size(); k++) {
            AdInfo info = sInfo.ads.get(k);
            if (info.ad_slot_id.equals(ad_slot_id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * First slot whose type equals the argument, or null.
     */
    public static SlotInfo getSlotInfoByType(String type) {
        AdSettings as = WELTENO.getInstance().getAdSettings();
        List<SlotInfo> slots = as.slots;
        for (int i = 0; i < slots.size(); i++) {
            SlotInfo info = slots.get(i);
            if (info.type.equals(type)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Checks the play limit, then the interval, then the failure wait, and stops at the first hit,
     * so the failure-wait log line only appears when the first two pass.
     */
    public static boolean isDisabledAdPlatform(String platform, String ad_type) {
        boolean is_max = isPlayMax(platform, ad_type);
        if (is_max) {
            return true;
        }
        boolean is_not_tiem_up = isNotTimeUp(platform, ad_type);
        if (is_not_tiem_up) {
            return true;
        }
        boolean is_no_ad = isNoAd(platform, ad_type);
        if (is_no_ad) {
            return true;
        }
        return false;
    }

    public static List<AppInfo> getAdApps() {
        // Returns null when the SDK reports itself invalid, so callers must handle null.
        if (!WELTENO.getInstance().isSdkValid()) {
            return null;
        }
        AdSettings as = WELTENO.getInstance().getAdSettings();
        List<AppInfo> app_ids = as.ad_app_ids;
        return app_ids;
    }

    /**
     * Same pattern as getEnabledPlatforms, but config_str comes in as an argument and each value
     * is the ecpm from EcpmMgr under "reward", not the configured weight. An ad needs an ecpm
     * config for its platform, must pass isDisabledAdPlatform for context.ad_type, and needs a
     * non-null EcpmInfo. No isPeriodTime call is made here.
     */
    public static String getEnabledPlatformsByEcpm(String config_str, XZAdContext context, String slot_id) {
        if (config_str == null) {
            SlotInfo slotInfo = getSlotInfo(slot_id);
            if (slotInfo == null) {
                Toast.makeText(Global.getContext(), "请退出app重新启动", Toast.LENGTH_LONG).show();
                return "";
            }
            String configs = "";
            List<AdInfo> list = slotInfo.ads;
            for (int i = 0; i < list.size(); i++) {
                AdInfo info = list.get(i);
                String platform = info.platform;
                if (EcpmMgr.getInstance().isHaveEcpmConfig(platform, "reward")) {
                    if (!isDisabledAdPlatform(platform, context.ad_type)) {
                        EcpmInfo ecpmInfo = EcpmMgr.getInstance().getEcpmInfo(platform, "reward");
                        if (ecpmInfo == null) {
                            continue;
                        }
                        configs = configs + info.ad_slot_id + ":" + ecpmInfo.ecpm + ",";
                    }
                }
            }
            if (!TextUtils.isEmpty(configs)) {
                context.is_ad_enabled = true;
                configs = configs.substring(0, configs.length() - 1);
                WELTENO.i(slot_id + "-可用列表(周期次数，时间)：" + configs);
                return configs;
            } else {
                // The fallback ignores counts and intervals, keeps the failure-wait filter, and
                // still needs an EcpmInfo.
                return AdUtils.getAdSlotIdConfigStrByEcpm(context);
            }
        }
        return config_str;
    }

    /**
     * Unlike the caller, this does not check isHaveEcpmConfig; ads without an EcpmInfo are
     * skipped.
     */
    public static String getAdSlotIdConfigStrByEcpm(XZAdContext context) {
        String configs = "";
        SlotInfo slotInfo = getSlotInfo(context.slot_id);
        if (slotInfo == null) {
            return configs;
        }
        for (int k = 0; k < slotInfo.ads.size(); k++) {
            AdInfo info = slotInfo.ads.get(k);
            if (isNoAd(info.platform, context.ad_type)) {
                WELTENO.i(TAG, info.platform + ", 加载失败时间还没到，被过滤");
                continue;
            }
            EcpmInfo ecpmInfo = EcpmMgr.getInstance().getEcpmInfo(info.platform, "reward");
            if (ecpmInfo == null) {
                continue;
            }
            if (k == slotInfo.ads.size() - 1) {
                configs = configs + info.ad_slot_id + ":" + ecpmInfo.ecpm;
            } else {
                configs = configs + info.ad_slot_id + ":" + ecpmInfo.ecpm + ",";
            }
        }
        return configs;
    }

    public static void addVideoCount(String ad_type) {
        // One counter is shared by all ad types, since the key does not include ad_type.
        String key = getPlayVideoTotalCountKey();
        int count = SharedPreUtils.getInstance().getInt(key, 0);
        count = count + 1;
        SharedPreUtils.getInstance().putInt(key, count);
    }

    private static String getPlayVideoTotalCountKey() {
        return "_play_total_video_count_";
    }

}
