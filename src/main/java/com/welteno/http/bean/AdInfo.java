/*
 * Plain holder of one candidate ad in a slot; weight is a boxed Integer, so it can be null.
 */
package com.welteno.http.bean;

/**
 * One platform ad of a slot: platform, its own slot id and the weight (or eCPM) it is picked by.
 * ad_type is copied from the slot when the config is read.
 */
public class AdInfo {
    public String ad_type;
    public String platform;
    public String ad_slot_id;
    public Integer weight;
}
