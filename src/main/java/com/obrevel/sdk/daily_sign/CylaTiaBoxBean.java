/*
 * Holds one reward box's server fields; a box counts as claimed when state is "1" and as openable
 * once completed tasks reach the requirement.
 */
package com.obrevel.sdk.daily_sign;

/**
 * 每日签到 - 宝箱Bean
 */
public class CylaTiaBoxBean {
    public String state;
    public String reward;
    public int require_amount;
    public int complete_amount;
    public String box_name;
    public String img_url;

    public boolean isCanOpenState() {
        // With require_amount 0 this is true at once; 3 of 3 gives true, 2 of 3 false.
        return this.complete_amount >= this.require_amount;
    }

    public boolean isGainedState() {
        return "1".equals(this.state);
    }

}
