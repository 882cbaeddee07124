/*
 * Holds the five init values in final fields with no getters, so a field-reading serializer such
 * as Gson is what turns it into JSON.
 */
package com.zenreren.articlesdk.net.request;

/**
 * Body of the user init request (sent as JSON).
 */
public class SdkInitRequest {
    private final String appid;
    private final String appkey;
    private final String userid;
    private final String reward;
    private final String unit;

    public SdkInitRequest(String appid, String appkey, String userid, String reward, String unit) {
        this.appid = appid;
        this.appkey = appkey;
        this.userid = userid;
        this.reward = reward;
        this.unit = unit;
    }
}
