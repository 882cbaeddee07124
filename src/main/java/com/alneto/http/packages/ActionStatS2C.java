package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;

/**
 * Action log answer.
 */
public class ActionStatS2C extends RespBaseBean {
}
