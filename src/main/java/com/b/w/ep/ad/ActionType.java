package com.b.w.ep.ad;

/**
 * The kind of ad action an ad record tells of (BWEP.adActiveRecord). No caller names a kind yet,
 * so it has no constants.
 */
public enum ActionType {
}
