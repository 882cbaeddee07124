/*
 * Holds one reward step with a status code (1 received, 2 pending reward, 3 under examination) and
 * checks whether its optional reward strings are empty.
 */
package com.obrevel.sdk.cpl_task;

import java.io.Serializable;

import ui.toast.StringUtil;

public class ScreenshotTaskCplBean implements Serializable {
    public String title, sub_title, id, reward, reward_coupon, reward_wx_coupon, pending_reward_wx;
    public int status;

    public boolean isReceivedStatus() {
        return status == 1;
    }

    public boolean isPendingRewardState() {
        return status == 2;
    }

    public boolean isExamineStatus() {
        return status == 3;
    }

    public boolean havePendingRewardWx() {
        return !StringUtil.isEmpty(pending_reward_wx);
    }

    public boolean haveRewardCoupon() {
        return !StringUtil.isEmpty(reward_coupon);
    }

    public boolean haveRewardWxCoupon() {
        return !StringUtil.isEmpty(reward_wx_coupon);
    }
}
