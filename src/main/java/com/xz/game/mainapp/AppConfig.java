/*
 * Holds this app's fixed answers to IAppConfig: most getters return constants, and the only
 * changing state is the flag string set through setAppFlg and the server-time offset set through
 * initServerTime. MainApplication installs one instance into Global at startup, and other code
 * reads it from there, as WXEntryActivity does for the WeChat app id.
 */
package com.xz.game.mainapp;

import com.alneto.interfaces.IAppConfig;

/**
 * This app's build flags, ids and keys. Ads go through the welteno SDK with its eCPM config
 * (TopOn) and the downloaded ad groups, with the promote-eCPM task; the global config decides
 * whether WeChat login is needed before the game.
 */
public class AppConfig implements IAppConfig {

    /**
     * Starts as the fixed flag and can be replaced through setAppFlg; getAppFlg returns whichever
     * value was set last.
     */
    private String appFlg = "yzdd";
    /**
     * Server time minus local time, in the unit of the server's ts.
     */
    private long serverTimeOffset = 0;
    private boolean ecpmHigh = false;

    @Override
    public String geGetInVitePrefix() {
        return "#invite#";
    }

    @Override
    public boolean isShowLoadingForShowRewardAd() {
        return true;
    }

    @Override
    public String getBaiduAppId() {
        return "";
    }

    /**
     * Local time corrected by the offset that initServerTime stored.
     */
    @Override
    public long getServerTime() {
        // Adding the offset turns local seconds into server seconds: with a server ts of 1000 read
        // while the local clock shows 990, the offset is 10, and five local seconds later this
        // returns 1005. Before initServerTime runs, the offset is 0, so plain local seconds come
        // back.
        return System.currentTimeMillis() / 1000 + serverTimeOffset;
    }

    /**
     * serverTime is the ts of the user info, in seconds.
     */
    @Override
    public void initServerTime(long serverTime) {
        // The local reading is divided by 1000 here and in getServerTime so both sides stay in
        // seconds; a later call replaces the offset, so the newest server ts wins.
        serverTimeOffset = serverTime - System.currentTimeMillis() / 1000;
    }

    @Override
    public void initEcpmHigh() {
        // ecpmHigh is only ever assigned false, so ecpmHigh() returns false whether or not this
        // has run.
        ecpmHigh = false;
    }

    @Override
    public boolean ecpmHigh() {
        return ecpmHigh;
    }

    @Override
    public String getAppFlg() {
        return appFlg;
    }

    @Override
    public void setAppFlg(String appFlg) {
        this.appFlg = appFlg;
    }

    @Override
    public boolean isModuleMode() {
        return false;
    }

    @Override
    public boolean isHaveGlobalConfig() {
        return true;
    }

    @Override
    public boolean isEncrypte() {
        return false;
    }

    @Override
    public String getAppGameId() {
        return "";
    }

    @Override
    public String getAppGameMail() {
        return "";
    }

    @Override
    public boolean isOpenAd() {
        return true;
    }

    @Override
    public boolean isOpenGroup() {
        return true;
    }

    @Override
    public boolean isBw() {
        return false;
    }

    @Override
    public boolean isCbdEncrypte() {
        return false;
    }

    @Override
    public boolean isFcm() {
        return true;
    }

    @Override
    public int getAppFcmMode() {
        return 0;
    }

    @Override
    public String getBwAppHost() {
        return "";
    }

    @Override
    public String getBwAppKey() {
        return "";
    }

    @Override
    public boolean isPromoteEcpmOpen() {
        return true;
    }

    @Override
    public String getBugId() {
        return "";
    }

    @Override
    public String getWxAppId() {
        // WXEntryActivity passes this id to WXAPIFactory when it builds its IWXAPI.
        return "wx_app_id";
    }

    @Override
    public String getTdAppId() {
        return "";
    }

    @Override
    public boolean isShanHuOpen() {
        return false;
    }

    @Override
    public boolean isCatchGlobalCrash() {
        return false;
    }

    @Override
    public String getPackageName() {
        return "com.xz.game.mainapp";
    }

    @Override
    public boolean isProductionServer() {
        return true;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isTopOn() {
        return true;
    }
}
