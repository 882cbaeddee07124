/*
 * Plain holder pairing a platform and an ad type with their eCPM value.
 */
package com.welteno.http.bean;

/**
 * A platform's eCPM for one ad type (/game/ad/ecpm/conf).
 */
public class EcpmInfo {
    public String platform;
    public String ad_type;
    public double ecpm;
}
