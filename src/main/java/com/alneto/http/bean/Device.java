/*
 * Plain holder sent as ReqBaseBean.device; version_code is an int, while version is a String.
 */
package com.alneto.http.bean;

/**
 * Device info sent with requests.
 */
public class Device {
    public String ua;
    public String version;
    public int version_code;
    public String imei;
    public String imei1;
    public String oaid;
    public String mac;
    public String android_id;
    public String vendor;
    public String model;
}
