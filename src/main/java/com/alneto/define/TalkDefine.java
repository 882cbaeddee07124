/*
 * Holds a single event id string for an ad SDK load event.
 */
package com.alneto.define;

/**
 * talkingdata 定义
 */

public class TalkDefine {

    public static final String EVENT_AD_SDK_LOAD="ad_sdk_load";


}
