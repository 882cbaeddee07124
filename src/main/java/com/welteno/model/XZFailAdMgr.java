/*
 * Keeps failure counts in one string-to-int map, loaded lazily from SharedPreferences and written
 * back as JSON after each change. Each failure raises two counters, one per platform and type and
 * one per type. The first drives the platform's wait through the type's wait table, and the second
 * drives the daily cap in isLimit. Limits and wait tables live only in memory, so the init methods
 * must run before those checks mean anything.
 */
package com.welteno.model;

import com.alneto.interfaces.IXZFailAdMgr;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.welteno.utils.AdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the day's failed ad loads, per platform and ad type and in total per ad type (kept in
 * SharedPreferences with the day they belong to). From the config (ConfigBean) it takes, per ad
 * type, how many failures end loading for the day (isLimit) and how long a platform waits after
 * its n-th failure (getTimeByFailedCount). checkDiffDate starts a new day.
 */
public class XZFailAdMgr implements IXZFailAdMgr {
    private static final String KEY_COUNTS = "xz_failed_counts";
    private static final String KEY_DATE = "xz_failed_date";
    /**
     * Serves as both platform and type, so its counters are stored under "shanhu_shanhu" and
     * "all_shanhu".
     */
    private static final String SHANHU = "shanhu";
    private static XZFailAdMgr sInstance;

    /**
     * Day limits by ad-type key. The init methods below write "reward", "flow", "fullvideo",
     * "instl", "splash" and "shanhu", and callers' type strings must match these.
     */
    private final Map<String, Integer> limits = new HashMap<>();
    private final Map<String, List<Integer>> waitTimes = new HashMap<>();
    /**
     * Null until getCounts first reads the stored JSON, and read through getCounts, which fills
     * it.
     */
    private Map<String, Integer> counts;

    public static synchronized XZFailAdMgr getInstance() {
        if (sInstance == null) {
            sInstance = new XZFailAdMgr();
        }
        return sInstance;
    }

    public void initVideoAd(int times) {
        limits.put("reward", times);
    }

    public void initFlowAd(int times) {
        limits.put("flow", times);
    }

    public void initFullVideoAd(int times) {
        limits.put("fullvideo", times);
    }

    public void initInsterAd(int times) {
        limits.put("instl", times);
    }

    public void initSplashAd(int times) {
        limits.put("splash", times);
    }

    public void initShanhuAd(int times) {
        limits.put(SHANHU, times);
    }

    /**
     * Seconds to wait after the 1st, 2nd, ... failure of a platform; the last entry holds for
     * later failures.
     */
    public void initTimesByArr(List<Integer> arr, String type) {
        // Null removes the table, after which the type's failures give no wait.
        if (arr == null) {
            waitTimes.remove(type);
        } else {
            waitTimes.put(type, arr);
        }
    }

    /**
     * True when the ad type's failures today reached its configured limit (0 = no limit).
     */
    public boolean isLimit(String type) {
        Integer limit = limits.get(type);
        if (limit == null || limit <= 0) {
            return false;
        }
        // Example: a limit of 3 with a day total of 3 gives true. The per-platform counts play no
        // part.
        return getCount(totalKey(type)) >= limit;
    }

    public long getTimeByFailedCount(String platform, String type) {
        int count = getFailedCount(platform, type);
        List<Integer> arr = waitTimes.get(type);
        if (count <= 0 || arr == null || arr.isEmpty()) {
            return 0;
        }
        // Example: table [5, 30, 60] with 2 failures gives index 1, so 30,000 ms. With 7 failures
        // the index is clamped to the last entry, 60,000 ms. No failures or no table means no
        // wait.
        int index = Math.min(count, arr.size()) - 1;
        return arr.get(index) * 1000L;
    }

    /**
     * A load error from a platform: every error but success (0) counts as a failed fill and
     * starts the platform's wait (AdUtils.setNoAdTimeOut, which counts it).
     */
    public boolean isNoAdCode(String platform, Integer code, String type) {
        if (code == null || code == 0) {
            return false;
        }
        AdUtils.setNoAdTimeOut(platform, type);
        return true;
    }

    public synchronized void addFailed(String platform, String type) {
        Map<String, Integer> map = getCounts();
        // Both counters rise by one and are saved together in one JSON write.
        map.put(key(platform, type), getCount(key(platform, type)) + 1);
        map.put(totalKey(type), getCount(totalKey(type)) + 1);
        save();
    }

    public synchronized int getFailedCount(String platform, String type) {
        return getCount(key(platform, type));
    }

    /**
     * A platform filled: its failures no longer lengthen its wait. The type's day total stays.
     */
    public synchronized void resetFailedCount(String platform, String type) {
        // Saves only when a counter was there, so resetting a platform with no failures writes
        // nothing.
        if (getCounts().remove(key(platform, type)) != null) {
            save();
        }
    }

    /**
     * Clears all counts when the stored day is not today.
     */
    public synchronized void checkDiffDate() {
        String today = Utils.getCurrentDate();
        // Any stored value other than today's string, null included, clears all counts and stores
        // today.
        if (!today.equals(SharedPreUtils.getInstance().getString(KEY_DATE))) {
            getCounts().clear();
            SharedPreUtils.getInstance().putString(KEY_DATE, today);
            save();
        }
    }

    @Override
    public synchronized void forceResetShanhu() {
        // Drops both shanhu counters whatever the stored day, then saves.
        getCounts().remove(key(SHANHU, SHANHU));
        getCounts().remove(totalKey(SHANHU));
        save();
    }

    @Override
    public void addFailedShanhu() {
        addFailed(SHANHU, SHANHU);
    }

    private String key(String platform, String type) {
        // Example: platform "a" and type "reward" give "a_reward". Total keys use the "all_"
        // prefix instead, as in "all_reward".
        return platform + "_" + type;
    }

    private String totalKey(String type) {
        return "all_" + type;
    }

    private int getCount(String key) {
        Integer count = getCounts().get(key);
        return count == null ? 0 : count;
    }

    private Map<String, Integer> getCounts() {
        if (counts == null) {
            String json = SharedPreUtils.getInstance().getString(KEY_COUNTS);
            Map<String, Integer> stored = null;
            // Missing or empty JSON, or a parse that yields null, starts from an empty map.
            if (json != null && !json.isEmpty()) {
                stored = GsonUtils.getInstance().fromJson(json, new TypeToken<Map<String, Integer>>() {
                }.getType());
            }
            counts = stored != null ? stored : new HashMap<>();
        }
        return counts;
    }

    private void save() {
        // Writes the whole map each time. counts is always set here because every caller goes
        // through getCounts first.
        SharedPreUtils.getInstance().putString(KEY_COUNTS, GsonUtils.getInstance().toJson(counts));
    }
}
