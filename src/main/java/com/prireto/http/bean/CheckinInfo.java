/*
 * Response bean for the check-in page, with three helpers that derive today's progress from
 * cur_day_coins and need_total_coins.
 */
package com.prireto.http.bean;

import java.util.List;

/**
 * The check-in page: the day strip, the red packets for running totals, today's day index, the
 * coins earned today against the coins a check-in needs, the days checked in so far and the texts.
 */
public class CheckinInfo {
    public List<CheckinItem> checkin_list;
    public List<CheckinItem> red_packet_list;
    public int checkin_day;
    public int cur_day_coins;
    public int need_total_coins;
    public int total_days;
    public boolean cur_day_checkin;
    public String title_1;
    public String title_2;
    public String title_img;
    public String message_1;
    public String message_2;

    /**
     * Coins still to earn today before checking in.
     */
    public int needCoin() {
        // E.g. need 50 and earned 30 gives 20; earned 70 gives 0 rather than -20.
        return Math.max(0, need_total_coins - cur_day_coins);
    }

    /**
     * Today's coins as a share of the coins needed, 0 to 100.
     */
    public int getCheckProgress() {
        // A zero or negative requirement counts as done and avoids dividing by zero.
        if (need_total_coins <= 0) {
            return 100;
        }
        // Integer division truncates and the cap stops overshoot: 30 of 50 gives 60, 70 of 50
        // gives 100.
        return Math.min(100, cur_day_coins * 100 / need_total_coins);
    }

    public boolean mayCheckin() {
        // With need_total_coins at 0, any day not yet checked in qualifies.
        return !cur_day_checkin && cur_day_coins >= need_total_coins;
    }
}
