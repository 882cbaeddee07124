/*
 * Request for payHistory; page starts at 1 unless the caller changes it.
 */
package com.valrevel.http.packages;

import com.alneto.http.bean.ReqBaseBean;

public class ValreVelHistoryC2S extends ReqBaseBean {
    public int page = 1;// 第几页
}
