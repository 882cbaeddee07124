/*
 * Holds one calendar-reminder task and builds the iCalendar recurrence rules (RFC 5545 RRULE) for
 * its two reminder periods.
 */
package com.prireto.calendar;

import com.alneto.http.bean.TaskItem;

/**
 * The calendar task: parsed from the task's action_param (the reminder texts and day counts,
 * watch_ad_count and max_req_num), then filled from the task item (item, title, gold, isRewarded,
 * desc) and the list version (ver). status 100 means the reward may be claimed.
 */
public class CalendarConfig {
    public TaskItem item;
    public String title;
    public int gold;
    public boolean isRewarded;
    public String desc;
    public int ver;
    public int status;
    public int watch_ad_count;
    public int max_req_num;
    public String day_title;
    public String day_desc;
    public int day_count;
    public String out_title;
    public String out_desc;
    public int out_day_count;

    /**
     * Open while it has days to remind.
     */
    public boolean isOpen() {
        // When both counts are zero or less, the task is closed.
        return day_count > 0 || out_day_count > 0;
    }

    /**
     * One reminder a day for day_count days; "" when there are none.
     */
    public static String createBeforeDaysRRules(CalendarConfig config) {
        // For example, day_count 3 gives "FREQ=DAILY;COUNT=3", three daily occurrences; a
        // day_count of 0 or less gives an empty string.
        return config.day_count > 0 ? "FREQ=DAILY;COUNT=" + config.day_count : "";
    }

    /**
     * One reminder a day for out_day_count days; "" when there are none.
     */
    public static String createOutDaysRRules(CalendarConfig config) {
        // Uses the same form for the later period: out_day_count 5 gives "FREQ=DAILY;COUNT=5".
        return config.out_day_count > 0 ? "FREQ=DAILY;COUNT=" + config.out_day_count : "";
    }
}
