package com.alneto.http.bean;

/**
 * One interstitial config of the client config; id is an InterAdShowDefine id.
 */
public class InterAdConfigBean {
    public int id;
}
