package com.b.w.ep.ad;

/**
 * The kind of ad action an ad record tells of (BWEP.adActiveRecord): the ad actions that the ad
 * layer reports.
 */
public enum ActionType {
    SHOW, CLICK, CLOSE
}
