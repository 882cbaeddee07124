/*
 * Empty request for today's check-in state; it adds no fields to ReqBaseBean.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

public class CheckinStatusC2S extends ReqBaseBean {
}
