package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Binds the inviter by invite code.
 */
public class InviteBindC2S extends ReqBaseBean {
    public String code;
}
