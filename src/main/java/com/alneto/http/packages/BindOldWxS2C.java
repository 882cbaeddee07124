package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;

/**
 * Old WeChat bind answer.
 */
public class BindOldWxS2C extends RespBaseBean {
}
