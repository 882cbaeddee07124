package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Ad condition update request.
 */
public class ConditionUpdateC2S extends ReqBaseBean {
}
