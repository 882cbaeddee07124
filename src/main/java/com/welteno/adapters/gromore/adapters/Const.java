/*
 * Error codes numbered upward from 40000 for load, ad, video and render failures.
 */
package com.welteno.adapters.gromore.adapters;

public class Const {

    /** 广告错误码范围定义 */
    public static int LOAD_ERROR = 40000;
    public static int AD_ERROR = 40001;
    public static int VIDEO_ERROR = 40002;
    public static int RENDER_FAIL = 40003;

}
