/*
 * Plain holder; is_bind_wx reads 0 when the server omits it.
 */
package com.alneto.http.bean;

/**
 * Global config from /global/conf.
 */
public class GlobalConfig {
    public int is_bind_wx;
}
