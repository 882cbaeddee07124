/*
 * Request for one task's detail, identified by task_id alone.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

public class TaskDetailC2S extends ReqBaseBean {
    public int task_id;
}
