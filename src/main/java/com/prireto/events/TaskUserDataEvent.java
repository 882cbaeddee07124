/*
 * Plain holder whose single public field carries one TaskReward; it has no behavior.
 */
package com.prireto.events;

import com.alneto.http.bean.TaskReward;

/**
 * 任务数据
 */

public class TaskUserDataEvent {

    public TaskReward userdata;
    
}
