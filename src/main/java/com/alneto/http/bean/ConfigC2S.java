package com.alneto.http.bean;

/**
 * Request of the client config.
 */
public class ConfigC2S extends ReqBaseBean {
}
