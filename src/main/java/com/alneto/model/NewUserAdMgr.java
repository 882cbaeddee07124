/*
 * Decides whether the current user still counts as new for ad purposes by comparing locally stored
 * counters with the remote NewUserAd config from ConfigMgr. checkDayCout records each distinct
 * calendar date it is called on, and checkPlayNewIdForDay counts calls per date. isNewUser then
 * requires the legacy day counter, the number of recorded dates and today's count to all stay
 * within the config limits. The counters only advance when callers invoke the two recording
 * methods.
 */
package com.alneto.model;

import com.alneto.http.bean.NewUserAd;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.Utils;

import java.util.HashSet;
import java.util.Set;

public class NewUserAdMgr {



    public static boolean isNewUserDaysOldVersion() {

        // This legacy key is only read in this class; a missing value defaults to 0, which passes
        // any non-negative day_count.
        int today_count_old_version_user = SharedPreUtils.getInstance().getInt("day_count_for_new_user", 0);

        NewUserAd cache = ConfigMgr.getInstance().getNewUserAd();

        if (cache != null) {
            // Without a NewUserAd config this check fails, so isNewUser returns false.
            if (today_count_old_version_user <= cache.day_count) {
                return true;
            }
        }

        return false;
    }

    public static void checkPlayNewIdForDay() {

        String formatDate = Utils.getFormatDate(System.currentTimeMillis());
        // The key joins a fixed prefix with today's formatted date, so each date starts its own
        // counter at 0.
        int i = SharedPreUtils.getInstance().getInt("f_day_v2" + formatDate, 0);
        SharedPreUtils.getInstance().putInt("f_day_v2" + formatDate, i + 1);
    }


    public static void checkDayCout() {

        //记录天数
        Set<String> set = SharedPreUtils.getInstance().getStringSet("day_count_for_new_user_v2");
        if (set == null) {
            set = new HashSet<>();
        }

        String formatDate = Utils.getFormatDate(System.currentTimeMillis());

        // The set drops duplicates, so many launches on one date count as one day; launches on two
        // different dates give size 2.
        set.add(formatDate);

        SharedPreUtils.getInstance().putStringSet("day_count_for_new_user_v2", set);


    }


    /**
     * 当天为第一天激活起，小于多少天都置为新用户。
     */
    public static boolean isNewUserDays() {

        Set<String> set = SharedPreUtils.getInstance().getStringSet("day_count_for_new_user_v2");

        // No stored set means no date has been recorded yet, and the user counts as new whatever
        // the config says.
        if(set==null) {
            return  true;
        }

        NewUserAd cache = ConfigMgr.getInstance().getNewUserAd();

        if (cache != null) {
            // The bound is inclusive: with day_count 3, a set size of 3 gives true and 4 gives
            // false.
            if (set.size() <= cache.day_count) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }


    public static boolean isNewUserStartMaxCount() {

        String formatDate = Utils.getFormatDate(System.currentTimeMillis());

        int f_day = SharedPreUtils.getInstance().getInt("f_day_v2" + formatDate, 0);

        // The comparison is strict, so once today's count reaches playad_count this returns false;
        // with no config the limit is 0 and it is always false.
        return f_day < newUserPlayAdCount();
    }


    public static boolean isNewUser() {

        // All three conditions must hold, and evaluation stops at the first one that fails.
        if (isNewUserDaysOldVersion() == false) {
            return false;
        }

        if (isNewUserDays()) {
            return isNewUserStartMaxCount();
        }

        return false;
    }


    public static int newUserDelaySec() {

        // Reads the static sInstance field directly and returns 0 when no config is loaded.
        NewUserAd cache = ConfigMgr.sInstance.getNewUserAd();

        if (cache != null) {
            return cache.delay_sec;
        }

        return 0;
    }

    public static int newUserPlayAdCount() {

        NewUserAd cache = ConfigMgr.sInstance.getNewUserAd();

        if (cache != null) {
            return cache.playad_count;
        }

        return 0;
    }
}
