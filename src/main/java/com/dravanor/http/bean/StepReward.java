/*
 * The gold and coupon amounts that a milestone or a claim gives.
 */
package com.dravanor.http.bean;

public class StepReward {
    public int gold;
    public int coupon;
}
