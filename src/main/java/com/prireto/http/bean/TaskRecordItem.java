/*
 * Holder whose field names are the row's JSON keys; time stays a string.
 */
package com.prireto.http.bean;

import com.alneto.http.bean.TaskReward;

/**
 * One row of the reward history.
 */
public class TaskRecordItem {
    public String time;
    public String task_name;
    public TaskReward reward;
}
