/*
 * Plain holder; both percentages read 0 when omitted, and a chance of 0 means never.
 */
package com.alneto.http.bean;

/**
 * One interstitial config of the client config; id is an InterAdShowDefine id, rate / click_rate
 * the chance in percent that the interstitial shows after / on a click.
 */
public class InterAdConfigBean {
    public int id;
    public int rate;
    public int click_rate;
}
