package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;

/**
 * Version config answer.
 */
public class ApkVersionS2C extends RespBaseBean {
}
