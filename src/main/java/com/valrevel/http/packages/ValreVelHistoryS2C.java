/*
 * Response of payHistory, carrying a PayHistory page in data.
 */
package com.valrevel.http.packages;

import com.alneto.http.bean.RespBaseBean;
import com.valrevel.http.bean.PayHistory;

public class ValreVelHistoryS2C extends RespBaseBean {
    public PayHistory data;
}
