/*
 * Declares the account and session contract: identity and login-state queries, WeChat login entry
 * points, logout and account removal, user and asset beans, permission requests for a given app
 * key and type, sharing, and platform or channel strings.
 */
package com.alneto.interfaces;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.alneto.http.bean.UserAssetBean;
import com.alneto.http.bean.UserInfoBean;

public interface IUserInfo {
     long getUID();
     String getLoginHandler();
     boolean isLoginedVistor();
     boolean isLogin();
     boolean isVerified();
     String getPlan();
     int getLevel();
     int getUserMaxLevel();
     String getGroup();
     int getNewUserFlag();
     String getNewUserFlagStr();
     String getNickName();
     String getToken();
     void loginByWx();
     void loginByWx(String code);
     void loginByWxForSplash(String code);
     /**
      * 记录客户端安装app数量
      */
     void addInstallTaskCount();
     void logout(String count);
     void logoutNew();
     void removeAccount(String phone);
     void removeAccountNew();
     UserInfoBean getUserInfo();
     UserAssetBean getUserAssetBean();

     /**
      * Hands out an IWXAPI instance from the WeChat open SDK; the implementation decides which
      * instance is returned.
      */
     IWXAPI getWxApi();

     /**
      * 激活审核权限
      * @param app_key 盒子appid
      * @param app_ctype 盒子的类型
      */
     void requestActivePersmission(String app_key,String app_ctype);

     void requestInstallPersmission(String app_key,String app_ctype);

     boolean inDpkg(String pkg);

     boolean isUserValue();

     boolean isDebugUser();

     void shareApp(JsonObject bean);

     void initTDAccount();

     String getPlatform();

     String getChannel();

     String getCapmpaignPlatform();
}
