/*
 * Bean for one strip day or red packet, with helpers that read reward_type and derive a red
 * packet's progress from day and totoalDays.
 */
package com.prireto.http.bean;

/**
 * One day of the check-in strip or one red packet. reward_type: 1 coins, 2 coupons, 3 red
 * packet; reward_num is the amount. For a red packet, day is the run of days it needs and
 * totoalDays the days checked in so far.
 */
public class CheckinItem {
    public int cur_day;
    public int day;
    public String title;
    public String sub_title;
    public String on_title;
    /**
     * Boxed so it can be absent; the three type checks below return false when it is null.
     */
    public Integer reward_type;
    public Integer reward_num;
    public boolean is_checkin;
    public int totoalDays;

    public boolean isCheckin() {
        return is_checkin;
    }

    public boolean isJinbi() {
        return reward_type != null && reward_type == 1;
    }

    public boolean isQuan() {
        return reward_type != null && reward_type == 2;
    }

    public boolean isHongbao() {
        return reward_type != null && reward_type == 3;
    }

    public boolean isCurDay() {
        return day == cur_day;
    }

    public int getCheckProgress() {
        if (day <= 0) {
            return 100;
        }
        // E.g. day 7 and totoalDays 3 gives 300 / 7 = 42 after truncation.
        return Math.min(100, totoalDays * 100 / day);
    }

    public int getNeedDays() {
        // Same example leaves 7 - 3 = 4 days; never below 0.
        return Math.max(0, day - totoalDays);
    }
}
