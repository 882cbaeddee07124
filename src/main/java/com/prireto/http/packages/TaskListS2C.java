/*
 * Response of taskList; a list counts only with code 0 and data present.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.prireto.http.bean.TaskListBean;

public class TaskListS2C extends RespBaseBean {
    public TaskListBean data;
}
