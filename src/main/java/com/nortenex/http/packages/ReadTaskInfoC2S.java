/*
 * NewsModel puts the read task id first, then any bottom task ids.
 */
package com.nortenex.http.packages;

import com.alneto.http.bean.ReqBaseBean;

import java.util.List;

/**
 * Asks for the state of the read task and the bottom tasks of one entry.
 */
public class ReadTaskInfoC2S extends ReqBaseBean {
    public List<Integer> task_ids;
}
