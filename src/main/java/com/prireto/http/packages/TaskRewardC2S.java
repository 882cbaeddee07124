/*
 * Claim request built by TaskModel.taskReward, which fills conf_ver from its kept list's version.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * conf_ver: the task list version the client holds; ecpm: the JSON of the ad watched for it.
 */
public class TaskRewardC2S extends ReqBaseBean {
    public int task_id;
    public int conf_ver;
    public String ecpm;
}
