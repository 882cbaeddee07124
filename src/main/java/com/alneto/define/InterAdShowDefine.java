/*
 * Numbers interstitial ad placements with distinct int ids from 1 through 8, so the next free id
 * is 9.
 */
package com.alneto.define;

/**
 * 插屏id定义
 */

public class InterAdShowDefine {

    public static final int JINBI_1 = 1;
    public static final int HONGBAO_1 = 2;
    public static final int HONGBAO_2 = 3;
    public static final int HONGBAO_3 = 4;
    public static final int CHECKIN_ID = 5;
    public static final int STEP_REWARD_ID = 6;
    public static final int TIXIAN_AFTER_ID = 7;  //提现后
    public static final int NEWS_READ= 8;  //阅读新闻
}
