/*
 * Request body naming the platform, package and step of a CPD task; the base adds common
 * parameters.
 */
package com.welteno.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * /st/platform/report: a step (action) of a CPD ad task.
 */
public class AdTaskReportC2S extends ReqBaseBean {
    public String ad_platform;
    public String package_name;
    public String action;
}
