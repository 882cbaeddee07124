/*
 * Plain holder; the counts and delay_sec read 0 when the server omits them.
 */
package com.alneto.http.bean;

/**
 * New-user ad config of the client config.
 */
public class NewUserAd {
    public String ad_id;
    public int day_count;
    public int delay_sec;
    public int playad_count;
}
