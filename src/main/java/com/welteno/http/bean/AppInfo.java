/*
 * Plain holder of one platform entry of the ad config's ad_app_ids list, with public fields and no
 * logic.
 */
package com.welteno.http.bean;

/**
 * One platform's app ids and its play limits: seconds between plays, plays per period and the
 * period in seconds.
 */
public class AppInfo {
    public String app_id;
    public String app_key;
    public String platform;
    public int video_step_time;
    public int video_max_count;
    public int period_time;
}
