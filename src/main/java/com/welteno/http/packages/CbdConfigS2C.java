/*
 * Wraps the CPD /client/conf reply; data holds the timeouts and the d_pkgs list.
 */
package com.welteno.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.welteno.http.bean.AdConfigBean;

/**
 * Reply of the CPD /client/conf.
 */
public class CbdConfigS2C extends RespBaseBean {
    public AdConfigBean data;
}
