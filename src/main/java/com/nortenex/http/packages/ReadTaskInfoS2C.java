/*
 * One TaskItem per asked task; NewsModel indexes them by task_id.
 */
package com.nortenex.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.bean.TaskItem;

import java.util.List;

/**
 * The asked tasks with their progress, counts and rewards.
 */
public class ReadTaskInfoS2C extends RespBaseBean {
    public List<TaskItem> data;
}
