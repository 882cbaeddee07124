/*
 * Holds the two reward amounts, adds to them, and formats them for display. Whether coins are
 * shown as red packets is read from ConfigMgr on every call, so both the text and the name follow
 * the current config.
 */
package com.alneto.http.bean;

import com.alneto.model.ConfigMgr;

import java.io.Serializable;

/**
 * Reward of a task: asset is gold coins, coupon is coupons.
 */
public class TaskReward implements Serializable {
    private int asset;
    private int coupon;

    public int getAsset() {
        return asset;
    }

    public void setAsset(int asset) {
        this.asset = asset;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void addAsset(int asset) {
        this.asset += asset;
    }

    public void addCoupon(int coupon) {
        this.coupon += coupon;
    }

    public boolean isHaveAsset() {
        return asset > 0;
    }

    public boolean isHaveCoupon() {
        return coupon > 0;
    }

    /**
     * When coins are shown as red packets, asset is divided by the rate and floored to rateDot
     * decimals, e.g. 1234 / 100 with rateDot 2 gives 12.34.
     */
    public String getAssetStr() {
        if (ConfigMgr.getInstance().isOpenJinbiToHb()) {
            float rate = ConfigMgr.getInstance().getJinbiHbRate() * 1.0f;
            int rateDot = ConfigMgr.getInstance().getJinbiHbRateDot();
            // rateDot 0 gives x = 1, so the value is floored to a whole number.
            int x = (int) Math.pow(10, rateDot);
            // An exact quotient keeps a trailing .0: 1200 / 100 with rateDot 2 gives 12.0, because
            // a double is turned into text.
            return (Math.floor(asset / rate * x) / x) + "";
        }
        return asset + "";
    }

    public String getCouponStr() {
        return coupon + "";
    }

    public String getAssetName() {
        if (ConfigMgr.getInstance().isOpenJinbiToHb()) {
            return "红包";
        }
        return "金币";
    }

    public String getCouponName() {
        return "提现券";
    }
}
