package com.nortenex.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Asks for the client config holding the news reading config; only the common parameters.
 */
public class BaiduNewsReadConfigC2S extends ReqBaseBean {
}
