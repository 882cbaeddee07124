/*
 * One constructor call sets the entry and both amounts. asset and coupon are plain ints, so a zero
 * means nothing of that kind was won.
 */
package com.alneto.events;

import com.alneto.http.bean.ReadTaskEnter;

/**
 * Posted when the read reward of enterInfo was claimed; asset and coupon are the amounts won.
 */
public class ReadRewardSuccessEvent {
    public ReadTaskEnter enterInfo;
    public int asset;
    public int coupon;

    public ReadRewardSuccessEvent(ReadTaskEnter enterInfo, int asset, int coupon) {
        this.enterInfo = enterInfo;
        this.asset = asset;
        this.coupon = coupon;
    }
}
