/*
 * Holder parsed from a task's detail params; TaskModel always overwrites item after parsing,
 * whatever the JSON held.
 */
package com.prireto.model.task;

import com.alneto.http.bean.TaskItem;

/**
 * The detail JSON of a task (TaskDetailData.params) shown by AdTaskDetailDialog; item is the task
 * it belongs to.
 */
public class TaskDetail {
    public String title;
    public String sub_title;
    public String desc;
    public String button;
    public String notice_img_name;
    public TaskItem item;
}
