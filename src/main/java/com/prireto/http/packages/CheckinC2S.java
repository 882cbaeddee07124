/*
 * Empty request bean for a check-in; only inherited ReqBaseBean fields are present.
 */
package com.prireto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

public class CheckinC2S extends ReqBaseBean {
}
