/*
 * Gathers shared constants for task handling: a numeric id for the calendar task, string task
 * types, action types for in-app and web jumps, and string keys naming ad, partner, URL, main-tab
 * and in-app actions. All are public static final primitives or strings, so they are compile-time
 * constants copied into calling classes; after a value changes, every user must be recompiled to
 * see it.
 */
package com.prireto.define;

public class TaskDefine {
    /**
     * The only numeric constant here; all other task identifiers are strings.
     */
    public static final int TASK_CALENDAR_ID = 5;

    /**
     * Kept as strings, not ints, so they compare with equals against string type values.
     */
    public static final String TASK_TYPE_1 = "1";
    public static final String TASK_TYPE_2 = "2";

    public static final String ACTION_TYPE_APP = "app";//单独app跳转动作事件
    public static final String ACTION_TYPE_WEB = "web";//web跳转动作

    // ************************ task:ecpm

    public static final String ACT_YM = "ym";
    public static final String ACT_XW = "xianwan";//闲玩
    public static final String ACT_SY = "shanyou";
    public static final String ACT_DD = "doudou";

    public static final String ACT_MG = "mgxq";//米果星球
    public static final String ACT_DY = "melvilia";
    public static final String ACT_CPD = "cpd";

    /**
     * Ad action keys, one per ad format; the value strings differ from the constant names, so
     * match on the value.
     */
    public static final String ACT_AD_VOICE = "voicead";
    public static final String ACT_AD_FLOW = "flowad";
    public static final String ACT_AD_INSTER = "insterad";
    public static final String ACT_AD_REWARD = "videoad";

    public static final String ACT_AD_DEEPLINK = "deeplink";

    /**
     * A pair of keys that tell URLs opened inside the app apart from ones opened outside it.
     */
    public static final String ACT_APP_INNER_URL = "inner_url";
    public static final String ACT_APP_OUTTER_URL = "outter_url";

    //**************************task: key
    public static final String ACT_GOTO_MAIN_1 = "main_1";
    public static final String ACT_GOTO_MAIN_2 = "main_2";
    public static final String ACT_GOTO_MAIN_3 = "main_3";

    /**
     * Keys for in-app task actions; each constant's value is the exact string the code compares
     * against.
     */
    public static final String ACT_READ_NEWS = "tonews";
    public static final String ACT_H5READ_TASK = "h5tonews";
    public static final String ACT_APPLE_GET = "apple_get";
    public static final String ACT_APPLE_SELL = "apple_sell";
    public static final String ACT_PROMOTE_ECPM = "promote_ecpm";
    public static final String ACT_OPEN_REDPACK = "open_redpack";
    public static final String ACT_VIDEO_REDPACK = "videoredpack";
    public static final String ACT_VIDEO_REDPACK_JINBIQUAN = "jinbivideopack";
    public static final String ACT_REDPACK = "redpack";

}
