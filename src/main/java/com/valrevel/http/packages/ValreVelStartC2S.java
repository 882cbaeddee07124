/*
 * Request for payStart; item_id and type_id are boxed, so either may be left null.
 */
package com.valrevel.http.packages;

import com.alneto.http.bean.ReqBaseBean;

public class ValreVelStartC2S extends ReqBaseBean {
    public Integer item_id;
    public Integer type_id;
}
