/*
 * Response data of the task list; TaskModel keeps a whole instance and reads version from it
 * whenever a task is claimed.
 */
package com.prireto.http.bean;

import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskReward;

import java.util.List;

/**
 * A task list: the tasks, the version of the task config and the user's totals (asset = coins,
 * coupon = coupons).
 */
public class TaskListBean {
    public List<TaskItem> list;
    public int version;
    public TaskReward user_data;
}
