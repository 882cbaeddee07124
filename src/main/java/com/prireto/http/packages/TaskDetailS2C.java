/*
 * Response of taskDetail; TaskModel passes data on only when code is 0.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.bean.TaskDetailData;

public class TaskDetailS2C extends RespBaseBean {
    public TaskDetailData data;
}
