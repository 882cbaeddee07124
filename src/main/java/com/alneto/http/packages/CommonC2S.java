package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Request with only the common parameters.
 */
public class CommonC2S extends ReqBaseBean {
}
