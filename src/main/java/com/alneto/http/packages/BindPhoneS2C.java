package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;

/**
 * Phone bind answer.
 */
public class BindPhoneS2C extends RespBaseBean {
}
