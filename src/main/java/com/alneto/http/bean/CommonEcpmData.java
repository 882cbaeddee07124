/*
 * Plain holder with public mutable fields. NORMAL_TYPE is the only reward_type value defined here;
 * ecpm defaults to 0.0 and both flags to false.
 */
package com.alneto.http.bean;

/**
 * Result of an ad view sent with a reward request and to the game; NORMAL_TYPE marks a claim
 * without an ad.
 */
public class CommonEcpmData {
    public static final int NORMAL_TYPE = 1;

    public String pos;
    public int reward_type;
    public double ecpm;
    public String ad_platform;
    public String sub_ad_platform;
    public String slot_id;
    public String tag;
    public boolean isClicked;
    public boolean isRewared;
}
