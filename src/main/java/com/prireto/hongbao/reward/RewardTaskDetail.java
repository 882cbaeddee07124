/*
 * Holder whose public field names are the JSON keys, so renaming a field breaks the mapping.
 */
package com.prireto.hongbao.reward;

import com.alneto.http.bean.TaskReward;

/**
 * The detail JSON of a red-packet task: the plain claim, the claim after an ad and the ad
 * button's title.
 */
public class RewardTaskDetail {
    public String reward_ad_title;
    public TaskReward normal;
    public TaskReward reward;
}
