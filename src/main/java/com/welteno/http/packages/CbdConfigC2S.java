package com.welteno.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Request of WelteNoServerApi; only the common parameters.
 */
public class CbdConfigC2S extends ReqBaseBean {
}
