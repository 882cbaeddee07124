/*
 * Request for payList, naming the pay_group to fetch.
 */
package com.valrevel.http.packages;

import com.alneto.http.bean.ReqBaseBean;

public class ValreVelInfoC2S extends ReqBaseBean {
    public String pay_group;
}
