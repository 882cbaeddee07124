/*
 * Defines user type codes, login status codes and a splash ad timeout of 6000 milliseconds. User
 * type 0 and status 0 share the value 0 but belong to separate sets.
 */
package com.alneto.define;

public class UserDefine {
    /**
     * 用户类型-异常
     */
    public static final int USER_OTHER = 0;
    /**
     * 用户类型-新用户
     */
    public static final int UESR_NEW = 1;
    /**
     * 用户类型-老用户。
     */
    public static final int USER_OLD = 2;

    public static final int STATUS_0_VISTOR = 0;
    public static final int STATUS_1_LOGINED = 1;
    public static final int STATUS_2_LOGOUT = 2;

    /**
     * 开屏广告超时时间6秒
     */
    public static final int SPLASH_AD_TIME_OUT = 6 * 1000;



}
