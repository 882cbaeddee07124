package com.alneto.http.bean;

/**
 * The logged-in user.
 */
public class UserInfoBean {
    public long uid;
    public String token;
    public String nickname;
    public int level;
    public String plan;
    public String group;
    public String platform;
    public int status;
    public int is_bind_wechat;
    public int is_new_user;
    public int is_verified;
    public String invite_code;
    public int user_value;
    public int debug;
    public long ts;
    public String wxkey;
    private String campaign_platform;

    public String getCapmpaignPlatform() {
        return campaign_platform;
    }
}
