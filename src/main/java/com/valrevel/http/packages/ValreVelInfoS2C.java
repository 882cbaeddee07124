/*
 * Response of payList, carrying the PayListData in data.
 */
package com.valrevel.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.valrevel.http.bean.PayListData;

public class ValreVelInfoS2C extends RespBaseBean {
    public PayListData data;
}
