/*
 * No setters, so the values come only from deserialisation or reflection.
 */
package com.alneto.http.bean;

/**
 * The user's assets: gold coins and coupons.
 */
public class UserAssetBean {
    private int gold;
    private int coupon;

    public int getGold() {
        return gold;
    }

    public int getCoupon() {
        return coupon;
    }
}
