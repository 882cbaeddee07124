/*
 * Empty request for the check-in page; it adds nothing to ReqBaseBean.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

public class CheckinInfoC2S extends ReqBaseBean {
}
