/*
 * Carries only the task id; NewsModel fills it with the entry's read_task_id.
 */
package com.nortenex.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Claims the reward of a read task whose ring is full.
 */
public class ReadRewardC2S extends ReqBaseBean {
    public int task_id;
}
