package com.valrevel.http.bean;

import com.alneto.model.ConfigMgr;

/**
 * Reward amounts for one history entry. The isHave checks unbox asset and coupon, so a null value
 * there throws NullPointerException.
 */
public class Reward {
    private Integer asset;
    private Integer coupon;

    private float red_coin;
    public boolean isHaveAsset(){
        return asset > 0;
    }
    public boolean isHaveCopoun(){
        return coupon > 0;
    }
    public boolean isHaveRedCoin(){
        return red_coin > 0.0f;
    }

    /**
     * When isOpenJinbiToHb is on, divides asset by the rate and floors the result to rateDot
     * decimals. For example, asset 12345, rate 10000 and rateDot 2 scale to 123.45, floor to 123,
     * and return as 1.23.
     */
    public String getAssetStr() {
        if(ConfigMgr.getInstance().isOpenJinbiToHb()){
            float rate = ConfigMgr.getInstance().getJinbiHbRate() *1.0f;
            int rateDot = ConfigMgr.getInstance().getJinbiHbRateDot();
            int x = (int)Math.pow(10,rateDot);
            return (Math.floor(asset/rate*x)/x)+"";
        }
        return asset +"";
    }

    public String getCouponStr() {
        return coupon+"";
    }

    public String getRedCoinStr() {
        return red_coin +"";
    }
}
