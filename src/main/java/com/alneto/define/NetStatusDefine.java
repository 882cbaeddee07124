/*
 * Names the int status codes compared against network results, with 0 as CODE_OK; 4 and 5 both
 * carry bind names, and the captcha codes 10401 and 10403 sit far above the rest.
 */
package com.alneto.define;

public class NetStatusDefine {
    public static final int CODE_OK = 0;
    public static final int CODE_SERVER_ERROR = 1;
    public static final int CODE_OLD_WX = 500;
    public static final int CODE_LOGOUT = 600;
    public static final int CODE_BIND_WX_4 = 4;
    public static final int CODE_BIND_WX_5 = 5;
    public static final int CODE_TIME_ERROR = 1000;
    public static final int CAPTCHA_VERIFY = 10401;
    public static final int CAPTCHA_LOCK = 10403;
}
