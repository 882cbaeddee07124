package com.welteno.http.packages;

import com.alneto.http.bean.RespBaseBean;

/**
 * Reply of WelteNoServerApi; only code and msg are read.
 */
public class ShanHuRewardS2C extends RespBaseBean {
}
