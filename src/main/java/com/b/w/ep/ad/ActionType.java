/*
 * The kinds of ad action that an ad record can report; SHOW is the only one.
 */
package com.b.w.ep.ad;

/**
 * The kind of ad action an ad record tells of (BWEP.adActiveRecord). No caller in the tree names a
 * kind; a host records a shown ad.
 */
public enum ActionType {
    SHOW
}
