package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;

/**
 * Device push token upload.
 */
public class DeviceTokenC2S extends ReqBaseBean {
}
