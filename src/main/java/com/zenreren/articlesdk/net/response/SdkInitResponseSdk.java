/*
 * Read-only bean with no setters; a field-reading parser such as Gson fills it, so field names
 * must match the reply's keys, and missing keys stay null.
 */
package com.zenreren.articlesdk.net.response;

/**
 * Answer of the user init request; ret_code "1" is success.
 */
public class SdkInitResponseSdk {
    private String ret_code;
    private String msg_desc;
    private String userid;
    private String token;

    public String getRet_code() {
        return ret_code;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }
}
