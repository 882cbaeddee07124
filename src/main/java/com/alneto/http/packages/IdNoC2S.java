package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Real-name verification: ID number and name.
 */
public class IdNoC2S extends ReqBaseBean {
    public String id_no;
    public String name;
}
