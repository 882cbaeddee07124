/*
 * One step milestone in the v1 list, with its gold and coupon amounts inline.
 */
package com.dravanor.http.bean;

/**
 * status: 0 black (not reachable today), 1 ready, 2 claimed, 3 not reached yet.
 */
public class StepInfoItem {
    public int status;
    public int step;
    public int gold;
    public int coupon;
}
