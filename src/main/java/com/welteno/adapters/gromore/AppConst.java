/*
 * Two public string constants meant to be used as log tags.
 */
package com.welteno.adapters.gromore;

/**
 * 常量类
 */
public class AppConst {
    public static final String TAG = "TTMediationSDK";
    public static final String TAG_PRE = "TMediationSDK_DEMO_";
}
