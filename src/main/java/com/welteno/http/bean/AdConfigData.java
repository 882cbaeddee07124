/*
 * Wraps the /ad/conf reply, carrying the ad settings in data beside the base fields.
 */
package com.welteno.http.bean;

import com.alneto.http.bean.RespBaseBean;

/**
 * Reply of /ad/conf.
 */
public class AdConfigData extends RespBaseBean {
    public AdSettings data;
}
