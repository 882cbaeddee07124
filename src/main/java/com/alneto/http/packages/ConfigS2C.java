package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.bean.ConfigBean;

/**
 * Client config answer.
 */
public class ConfigS2C extends RespBaseBean {
    public ConfigBean data;
}
