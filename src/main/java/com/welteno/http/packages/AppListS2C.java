/*
 * Wraps the /app/list reply, which CbdTaskModel requests; data holds one CbdAppBean per CPD task.
 */
package com.welteno.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.welteno.cpd.CbdAppBean;

import java.util.List;

/**
 * Reply of /app/list: the CPD tasks.
 */
public class AppListS2C extends RespBaseBean {
    public List<CbdAppBean> data;
}
