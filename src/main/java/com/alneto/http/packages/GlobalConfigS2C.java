package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.alneto.http.bean.GlobalConfig;

/**
 * Global config answer.
 */
public class GlobalConfigS2C extends RespBaseBean {
    public GlobalConfig data;
}
