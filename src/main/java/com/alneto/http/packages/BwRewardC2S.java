package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Keep-alive reward request.
 */
public class BwRewardC2S extends ReqBaseBean {
}
