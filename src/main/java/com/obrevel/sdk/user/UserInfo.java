/*
 * Keeps the signed-in user's id in one static UserInfo that is mirrored as Gson JSON under a
 * single key in the default shared preferences. initUserInfo replaces the cached object and writes
 * it, getUserInfo reads it back lazily, and getUserId and isLogined build on that lookup.
 */
package com.obrevel.sdk.user;

import app.core.ApiClient;
import app.core.AppRuntime;
import ui.toast.StringUtil;

import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class UserInfo {

    public String user_id;

    public static UserInfo userInfo;

    public static String getUserId() {
        String id = null;
        if (getUserInfo() != null)
            id = userInfo.getUser_id();
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    /**
     * A cached object is returned without rereading preferences; when nothing is stored the result
     * stays null and the read is tried again on the next call.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            String data = PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application).getString("obrevel_sdk_user_info", null);

            if (!StringUtil.isEmpty(data)) {
                userInfo = new Gson().fromJson(data, UserInfo.class);
            }

        }
        return userInfo;
    }

    public static void initUserInfo(UserInfo info) {
        UserInfo.userInfo = info;
        String data = new Gson().toJson(info);
        PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application).edit().putString("obrevel_sdk_user_info", data).apply();
    }

    public static boolean isLogined() {
        String id = getUserId();
        // A null or empty id counts as not logged in.
        boolean isLogin = !StringUtil.isEmpty(id);

        return isLogin;
    }
}
