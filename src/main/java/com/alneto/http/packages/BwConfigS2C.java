package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;

/**
 * Keep-alive config answer.
 */
public class BwConfigS2C extends RespBaseBean {
}
