package com.alneto.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alneto.http.interfaces.ILibRemote;
import com.alneto.interfaces.IAdSdkMoudleMgr;
import com.alneto.interfaces.IAppConfig;
import com.alneto.interfaces.IAppModule;
import com.alneto.interfaces.IApplication;
import com.alneto.interfaces.ICalendarMgr;
import com.alneto.interfaces.IRemoteConfig;
import com.alneto.interfaces.IStartMainApp;
import com.alneto.interfaces.ITalkData;
import com.alneto.interfaces.ITaskMgr;
import com.alneto.interfaces.IUnityBridge;
import com.alneto.interfaces.IUserInfo;
import com.alneto.interfaces.moudleapi.IPayModuleMgr;

/**
 * Static hub for the app-wide services. The setters are called only by the Application, in its
 * onCreate; a getter returns null until its service has been set there.
 */
public class Global {

    private static final Global sInstance = new Global();

    private static IApplication sApp;
    private static boolean sAppDebugMode;
    private static IAppConfig sAppConfig;
    private static IUserInfo sUserInfo;
    private static ITalkData sTalkData;
    private static ITaskMgr sTaskMgr;
    private static IAdSdkMoudleMgr sAdSdkMoudleMgr;
    private static IUnityBridge sUnityBridge;
    private static IRemoteConfig sRemoteConfig;
    private static ICalendarMgr sCalendarMgr;
    private static IPayModuleMgr sPayModuleMgr;
    private static IStartMainApp sStartMainApp;
    private static IAppModule sAppModule;
    private static ILibRemote sRemoteApi;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Global getInstance() {
        return sInstance;
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayOnMainThread(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static Context getContext() {
        return sApp.getContext();
    }

    public static boolean isAppDebugMode() {
        return sAppDebugMode;
    }

    public static IApplication getApp() {
        return sApp;
    }

    public static IAppConfig appConfig() {
        return sAppConfig;
    }

    public static IUserInfo getUserInfo() {
        return sUserInfo;
    }

    public static ITalkData talkData() {
        return sTalkData;
    }

    public static ITaskMgr getTaskMgr() {
        return sTaskMgr;
    }

    public static IAdSdkMoudleMgr getAdSdkMoudleMgr() {
        return sAdSdkMoudleMgr;
    }

    public static IUnityBridge getUnityBridge() {
        return sUnityBridge;
    }

    public static IRemoteConfig getRemoteConfig() {
        return sRemoteConfig;
    }

    public static ICalendarMgr getCalendarMgr() {
        return sCalendarMgr;
    }

    public static IPayModuleMgr getPayModuleMgr() {
        return sPayModuleMgr;
    }

    public static IStartMainApp getStartMainApp() {
        return sStartMainApp;
    }

    public static IAppModule getAppModule() {
        return sAppModule;
    }

    public static ILibRemote getRemoteApi() {
        return sRemoteApi;
    }

    public static void setApp(IApplication app, boolean appDebugMode) {
        sApp = app;
        sAppDebugMode = appDebugMode;
    }

    public static void setAppConfig(IAppConfig appConfig) {
        sAppConfig = appConfig;
    }

    public static void setUserInfo(IUserInfo userInfo) {
        sUserInfo = userInfo;
    }

    public static void setTalkData(ITalkData talkData) {
        sTalkData = talkData;
    }

    public static void setTaskMgr(ITaskMgr taskMgr) {
        sTaskMgr = taskMgr;
    }

    public static void setAdSdkMoudleMgr(IAdSdkMoudleMgr adSdkMoudleMgr) {
        sAdSdkMoudleMgr = adSdkMoudleMgr;
    }

    public static void setUnityBridge(IUnityBridge unityBridge) {
        sUnityBridge = unityBridge;
    }

    public static void setRemoteConfig(IRemoteConfig remoteConfig) {
        sRemoteConfig = remoteConfig;
    }

    public static void setCalendarMgr(ICalendarMgr calendarMgr) {
        sCalendarMgr = calendarMgr;
    }

    public static void setPayModuleMgr(IPayModuleMgr payModuleMgr) {
        sPayModuleMgr = payModuleMgr;
    }

    public static void setStartMainApp(IStartMainApp startMainApp) {
        sStartMainApp = startMainApp;
    }

    public static void setAppModule(IAppModule appModule) {
        sAppModule = appModule;
    }

    public static void setRemoteApi(ILibRemote remoteApi) {
        sRemoteApi = remoteApi;
    }
}
