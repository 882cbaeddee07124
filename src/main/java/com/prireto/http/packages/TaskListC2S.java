/*
 * Request bean for the task list; TaskModel.getTaskList leaves ids null.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

import java.util.List;

/**
 * ids: the tasks to list; null lists them all.
 */
public class TaskListC2S extends ReqBaseBean {
    public List<Integer> ids;
}
