/*
 * Application-level services for other modules: the Application context, version, channel and
 * name, access to the current, second and main activities with several ways to close activities or
 * exit, foreground and background ICall hooks, lifecycle callback and delegate registration,
 * broadcasting an Intent, and restarting or starting the app with a target Class.
 */
package com.alneto.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface IApplication {
    Application getContext();
    String getVersionName();
    void  startGameActivity(Activity activity);
    boolean isAppForground();
    void removeApplicationActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callBack);
    void addAppDelegateList(IApplicationDelegate callBack);
    void addApplicationActivityLifecycleCallbacks(final Application.ActivityLifecycleCallbacks callBack);
    Activity currentActivity();
    Activity secondActivity();
    void stopAllAndExitApp();
    void closeAllBwActivity();
    void finishAll();
    void addForground(ICall call);
    void addBackground(ICall call);
    void closeAllButMainActivity();

    Activity currentMainActivity();
    void initMainActivity(Activity activity);
    void registerOaid();
    void broadcast(final Intent intent);

    void setAppChannel(String channelID);
    boolean isVideoFragment();
    boolean isReadFragment();

    String getAppName();

    void restartAPP(long mms,Class cls);
    int getVersionCode();
    String getChannel();
    boolean hasBw();

    void startApp(Class cls);
}
