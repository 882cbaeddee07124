/*
 * Response of a task claim; success needs code 0, data and data.reward.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.prireto.http.bean.TaskRewardBean;

public class TaskRewardS2C extends RespBaseBean {
    public TaskRewardBean data;
}
