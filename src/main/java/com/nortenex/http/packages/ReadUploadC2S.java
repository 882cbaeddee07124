/*
 * Sent by NewsModel.uploadReadInfo with the entry's read_task_id.
 */
package com.nortenex.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Read progress (0 to 100) of the read task reached so far.
 */
public class ReadUploadC2S extends ReqBaseBean {
    public int task_id;
    public int progress;
}
