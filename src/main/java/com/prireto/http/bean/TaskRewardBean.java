/*
 * Data of claim and check-in responses; callers check reward for null before using it.
 */
package com.prireto.http.bean;

import com.alneto.http.bean.TaskReward;

/**
 * What a claim granted.
 */
public class TaskRewardBean {
    public TaskReward reward;
}
