/*
 * Serializable record of one listed task's display fields, such as app name, logo, titles and
 * reward texts; it has no logic, so any field left unset keeps its Java default of null, 0 or
 * false.
 */
package com.obrevel.sdk.list;

import java.io.Serializable;

public class ListBean implements Serializable {

    public String app_logo;
    public int remainTime;
    public String rewardGained;
    public String app_name;
    public String task_id;
    public boolean mine;
    public String play_title;
    public String reward_play;
    public String reward_top_up;
    public String subtitle;
    public String reward;
    public String high_back_info;
    public String apkname;
    public boolean easy;
    public String top_up_title;
}
