/*
 * Builds the ad-type suffix of play-limit keys and tells which ad types are limited per period.
 * Only reward and fullvideo are, so any other type or null gives false.
 */
package com.welteno.define;

/**
 * Ad type helpers for the per-platform play-limit keys.
 */
public class AdDefine {
    /**
     * The ad type's part of a play-limit key, e.g. "_reward".
     */
    public static String getKeyStr(String adType) {
        return "_" + adType;
    }

    /**
     * Video types are limited per period (plays per period, time between plays).
     */
    public static boolean isPeriod(String adType) {
        return "reward".equals(adType) || "fullvideo".equals(adType);
    }
}
