/*
 * RemoteHelper's h5 wrapping fills only data, so code and msg keep their defaults.
 */
package com.alneto.http.bean;

/**
 * Raw answer of a common H5 request; data is handed to the page as it came.
 */
public class NetBean extends RespBaseBean {
    public String data;
}
