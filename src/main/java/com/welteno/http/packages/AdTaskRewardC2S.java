/*
 * Request body shared by the CPD reward and uncomplete-reward calls; is_first and task_status are
 * sent as set.
 */
package com.welteno.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * /reward and /reward/uncomplete of a CPD task; task_status 1 downloading, 2 installed.
 */
public class AdTaskRewardC2S extends ReqBaseBean {
    public String ad_platform;
    public String package_name;
    public int is_first;
    public int task_status;
}
