package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Registers or visits as a new user.
 */
public class NewUserC2S extends ReqBaseBean {
}
