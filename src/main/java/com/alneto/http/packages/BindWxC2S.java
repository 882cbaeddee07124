package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * WeChat login / bind: the auth code, or on a confirmed retry confirm 1 with the server's wxkey.
 */
public class BindWxC2S extends ReqBaseBean {
    public String code;
    public int confirm;
    public String pay_type;
    public String wxkey;
}
