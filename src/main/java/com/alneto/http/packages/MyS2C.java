package com.alneto.http.packages;

import com.alneto.http.bean.RespBaseBean;

/**
 * Plain answer.
 */
public class MyS2C extends RespBaseBean {
}
