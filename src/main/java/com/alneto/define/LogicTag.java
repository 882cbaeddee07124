/*
 * Names the app areas an ad can belong to; each constant carries the lowercase tag string that
 * getDesc returns.
 */
package com.alneto.define;

/**
 * Which part of the app an ad is shown for; getDesc() is the tag passed with the ad.
 */
public enum LogicTag {
    GAME("game"),
    READ("read"),
    TASK("task"),
    UNKNOWN("unknown");

    private final String desc;

    LogicTag(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
