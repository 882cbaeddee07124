package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;

/**
 * Keep-alive reward answer.
 */
public class BwRewardS2C extends RespBaseBean {
}
