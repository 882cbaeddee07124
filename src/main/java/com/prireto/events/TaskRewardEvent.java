/*
 * Plain holder whose single public field carries one TaskItem; it has no behavior.
 */
package com.prireto.events;

import com.alneto.http.bean.TaskItem;

/**
 * 更新任务数据
 */

public class TaskRewardEvent {

    public TaskItem item;

}
