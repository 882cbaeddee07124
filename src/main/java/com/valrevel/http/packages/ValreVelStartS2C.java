/*
 * Response of payStart, adding no fields to RespBaseBean.
 */
package com.valrevel.http.packages;

import com.alneto.http.bean.RespBaseBean;

public class ValreVelStartS2C extends RespBaseBean {
}
