/*
 * Plain holder for a gold-coin amount and a coupon amount.
 */
package com.welteno.promoteecpm;

public class PromoteReward {
    public int gold;//金币
    public int coupon;//优惠券
}
