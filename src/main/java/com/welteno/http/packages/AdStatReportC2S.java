/*
 * Request body that reports one ad show or click; the base request adds the common parameters.
 */
package com.welteno.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * /game/ad/stat: one show or click of an ad type on a platform.
 */
public class AdStatReportC2S extends ReqBaseBean {
    public String ad_type;
    public String action;
    public String ad_platform;
}
