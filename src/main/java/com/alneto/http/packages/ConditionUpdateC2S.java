package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Ad condition update request: one show step (action: click, close) of an ad.
 */
public class ConditionUpdateC2S extends ReqBaseBean {
    public String ad_type;
    public String action;
    public String ad_platform;
    public String slot_id;
    public String pos;
    public int ecpm;
    public int is_rewarded;
}
