/*
 * App configuration contract: feature switches as booleans, IDs, keys and hosts as strings, plus
 * server time and the app flag. Only initServerTime, initEcpmHigh and setAppFlg change state;
 * every other member is a no-argument query.
 */
package com.alneto.interfaces;

public interface IAppConfig {

    String geGetInVitePrefix();

    boolean isShowLoadingForShowRewardAd();
    String getBaiduAppId();

    long getServerTime();
    void initServerTime(long serverTime);
    void initEcpmHigh();
    boolean ecpmHigh();
    String getAppFlg();
    void setAppFlg(String appFlg);

    boolean isModuleMode();
    boolean isHaveGlobalConfig();
    boolean isEncrypte();
    String getAppGameId();
    String getAppGameMail();
    boolean isOpenAd();
    boolean isOpenGroup();
    boolean isBw();

    boolean isCbdEncrypte();
    boolean isFcm();
    /**
     * Returns an int mode alongside the isFcm boolean.
     */
    int getAppFcmMode();

    String getBwAppHost();
    String getBwAppKey();

    boolean isPromoteEcpmOpen();

    String getBugId();
    String getWxAppId();
    /**
     * 应用ID
     */
    String getTdAppId();
    boolean isShanHuOpen();

    /**
     * 是否是全局异常捕获
     */
    boolean isCatchGlobalCrash();

    /**
     * 应用包名
     */
    String getPackageName();

    boolean isProductionServer();

    boolean isDebug();

    boolean isTopOn();
}
