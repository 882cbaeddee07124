/*
 * Boots the app: onCreate fills Global with the config, HTTP clients, user, bridge, ad, task and
 * calendar managers in a fixed order, then registers a receiver that turns install and download
 * broadcasts into RxBus events. A lifecycle callback keeps the list of live activities, whose last
 * entry is treated as the current one, and counts started activities to post foreground and
 * background AppFocusEvents and run the registered ICall lists. Delegates added through
 * addAppDelegateList get the Application's terminate and memory callbacks forwarded. The main
 * activity is held apart so closeAllButMainActivity can spare it and its tabs can be queried.
 */
package com.xz.game.mainapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.alneto.base.tab.adapter.BaseAdapter;
import com.alneto.events.AppFocusEvent;
import com.alneto.interfaces.IAppModule;
import com.alneto.events.ClickNotifitionEvent;
import com.alneto.events.DownloadEvent;
import com.alneto.events.InstallAppEvent;
import com.alneto.interfaces.IApplication;
import com.alneto.interfaces.IApplicationDelegate;
import com.alneto.interfaces.IBw;
import com.alneto.interfaces.ICall;
import com.alneto.interfaces.IMainActivity;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.sydetro.brigde.UnityBrigeMgr;
import com.sydetro.model.UserMgr;
import com.welteno.model.AdSdkMoudleMgr;
import com.welteno.model.XZGlobal;
import com.xz.game.mainapp.remote.WelteNoRemoteApi;
import com.alneto.model.TalkData;
import com.alneto.model.mock.MockCalendarMgr;
import com.alneto.model.mock.MockPayModuleMgr;
import com.alneto.utils.RxBus;
import com.dravanor.DravaNor;
import com.dravanor.http.DravaNorRemoteApi;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.nortenex.NorteNex;
import com.obrevel.sdk.ObrevelSdkManager;
import com.nortenex.http.NorteNexRemoteApi;
import com.nortenex.widget.baidu.h5.H5NewsActivity;
import com.prireto.PrireTo;
import com.prireto.calendar.CalendarMgr;
import com.prireto.http.PrireToRemoteApi;
import com.prireto.model.task.TaskMgr;
import com.valrevel.ValreVel;
import com.welteno.model.WELTENO;
import com.valrevel.http.ValreVelRemoteApi;
import com.xz.game.mainapp.remote.RemoteApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: fills Global, keeps the activity stack, tracks foreground/background
 * (posting AppFocusEvent), posts the system's install and download events and answers the app
 * metadata.
 */
public class MainApplication extends Application implements IApplication, IAppModule {

    private final List<Activity> activities = new ArrayList<>();
    private final List<ICall> forgroundCalls = new ArrayList<>();
    private final List<ICall> backgroundCalls = new ArrayList<>();
    private final List<IApplicationDelegate> delegates = new ArrayList<>();
    private Activity mainActivity;
    private int startedCount = 0;
    private boolean hadFocus = false;
    private String channel = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Global gets the Application first, with the debug flag taken from the manifest's
        // debuggable bit, because later steps such as WELTENO.setDebug read Global.isAppDebugMode.
        Global.setApp(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Registered before any activity can be created, so the activity list and the started
        // count see every screen from the first one.
        registerActivityLifecycleCallbacks(activityCallbacks);

        Global.setTalkData(new TalkData());
        Global.setPayModuleMgr(new MockPayModuleMgr());
        // setCalendarMgr is called again further down with CalendarMgr's instance; anything
        // reading Global's calendar before that call sees this mock.
        Global.setCalendarMgr(new MockCalendarMgr());
        // The start: this app's flags and ids.
        Global.setAppConfig(new AppConfig());
        // HTTP clients: base URLs from the app.server.url setting.
        Global.setRemoteConfig(new AppRemoteConfig());
        Global.setRemoteApi(new RemoteApi());
        ValreVel.initRemoteApi(ValreVelRemoteApi.getInstance());
        Global.setUserInfo(UserMgr.getIntance());
        Global.setUnityBridge(new UnityBrigeMgr());
        // The ad layer.
        XZGlobal.setRemoteApi(WelteNoRemoteApi.getInstance());
        Global.setAdSdkMoudleMgr(new AdSdkMoudleMgr());
        WELTENO.setDebug(Global.isAppDebugMode());
        // startGameActivity reaches this object through Global.getStartMainApp.
        Global.setStartMainApp(new StartMainApp());
        // News (part n): the news reading calls.
        NorteNex.initRemoteApi(NorteNexRemoteApi.getInstance());
        // The game's read task: this app opens the news reading screen.
        Global.setAppModule(this);
        // Tasks and check-in (com.prireto): its client, the task manager and the calendar reminders.
        PrireTo.initRemoteApi(PrireToRemoteApi.getInstance());
        Global.setTaskMgr(new TaskMgr());
        Global.setCalendarMgr(CalendarMgr.getInstance());
        // The task SDK: its runtime and the install receiver; the tree names no SDK id for this app,
        // so the package name stands for it.
        ObrevelSdkManager.init(this, getPackageName());
        // The step-reward tab (part d).
        DravaNor.initRemoteApi(DravaNorRemoteApi.getInstance());
        // The system events that the CPD and promote-eCPM tasks wait for.
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED is only delivered to filters that declare the package data scheme,
        // so without this the receiver would see no installs.
        installs.addDataScheme("package");
        registerSystemEvents(installs);
        IntentFilter downloads = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // One filter covers both download actions; onReceive tells them apart by action.
        downloads.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        registerSystemEvents(downloads);
    }

    private void registerSystemEvents(IntentFilter filter) {
        // RECEIVER_EXPORTED exists only from API 33, so older versions use the overload without
        // flags; both register the same receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(systemEvents, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(systemEvents, filter);
        }
    }

    /**
     * Posts a package installed as InstallAppEvent, a DownloadManager download finished as
     * DownloadEvent and a tap on its notification as ClickNotifitionEvent.
     */
    private final BroadcastReceiver systemEvents = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                InstallAppEvent event = new InstallAppEvent();
                // The package name is the scheme-specific part of the package: URI, e.g.
                // com.example.app for package:com.example.app.
                event.packName = intent.getData().getSchemeSpecificPart();
                RxBus.getInstance().post(event);
            } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                DownloadEvent event = new DownloadEvent();
                // -1 is posted when the broadcast carries no download id.
                event.downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                RxBus.getInstance().post(event);
            } else {
                // Any other action reaching here is the notification click; when the ids array is
                // missing or empty, -1 is posted, otherwise only the first id is used.
                long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                ClickNotifitionEvent event = new ClickNotifitionEvent();
                event.downId = ids == null || ids.length == 0 ? -1 : ids[0];
                RxBus.getInstance().post(event);
            }
        }
    };

    private final ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Appended on creation, so the list runs oldest to newest and currentActivity reads
            // its end.
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Counts activities started and not yet stopped; only the step from 0 to 1 is the app
            // coming forward, so moving between two screens (the new one starts before the old one
            // stops) fires nothing.
            startedCount++;
            if (startedCount == 1) {
                AppFocusEvent event = new AppFocusEvent();
                event.isForeground = true;
                // isFristTime is true only for the first foreground switch of the process, since
                // hadFocus is never reset.
                event.isFristTime = !hadFocus;
                hadFocus = true;
                RxBus.getInstance().post(event);
                // A copy is iterated so a call that registers another ICall does not break the
                // loop.
                for (ICall call : new ArrayList<>(forgroundCalls)) {
                    call.call();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // The step from 1 to 0 means no screen is visible; the background event leaves
            // isFristTime unset.
            if (startedCount == 0) {
                AppFocusEvent event = new AppFocusEvent();
                event.isForeground = false;
                RxBus.getInstance().post(event);
                for (ICall call : new ArrayList<>(backgroundCalls)) {
                    call.call();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clearing the main reference here keeps currentMainActivity and tabs() from handing
            // out a destroyed screen.
            activities.remove(activity);
            if (activity == mainActivity) {
                mainActivity = null;
            }
        }
    };

    @Override
    public Application getContext() {
        return this;
    }

    @Override
    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when the package lookup fails, matching the empty version name.
        return info != null ? info.versionCode : 0;
    }

    /**
     * Looks up the app's own package; NameNotFoundException becomes null, which the version
     * getters map to an empty name and 0.
     */
    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getAppName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    @Override
    public void setAppChannel(String channelID) {
        channel = channelID;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    /**
     * The game's read task: the news reading screen with the news config's read entry.
     */
    @Override
    public void openReadActivity() {
        Intent intent = new Intent(this, H5NewsActivity.class);
        intent.putExtra("title", "新闻资讯");
        // ConfigMgr's bean and its baidu_news_config_v3 must already be non-null here, since the
        // chain dereferences both; enter_info is passed on as JSON text.
        intent.putExtra("enter_info", GsonUtils.toJson(ConfigMgr.getInstance().getConfigBean().baidu_news_config_v3.enter_info));
        // NEW_TASK is needed because the start comes from the Application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Starts the main screen through Global's IStartMainApp.
     */
    @Override
    public void startGameActivity(Activity activity) {
        Global.getStartMainApp().startMainActivity(activity);
    }

    @Override
    public boolean isAppForground() {
        // True while at least one activity is between onStart and onStop.
        return startedCount > 0;
    }

    @Override
    public void addApplicationActivityLifecycleCallbacks(ActivityLifecycleCallbacks callBack) {
        registerActivityLifecycleCallbacks(callBack);
    }

    @Override
    public void removeApplicationActivityLifecycleCallbacks(ActivityLifecycleCallbacks callBack) {
        unregisterActivityLifecycleCallbacks(callBack);
    }

    /**
     * The Application is already created when a delegate is added, so its onCreate runs at once.
     */
    @Override
    public void addAppDelegateList(IApplicationDelegate callBack) {
        delegates.add(callBack);
        callBack.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Each delegate gets the callback after the Application's own super call, in the order the
        // delegates were added.
        for (IApplicationDelegate delegate : delegates) {
            delegate.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationDelegate delegate : delegates) {
            delegate.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationDelegate delegate : delegates) {
            delegate.onTrimMemory(level);
        }
    }

    @Override
    public Activity currentActivity() {
        // The newest created activity still alive, or null when none is.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public Activity secondActivity() {
        // The activity created just before the current one, or null with fewer than two.
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }

    @Override
    public Activity currentMainActivity() {
        return mainActivity;
    }

    @Override
    public void initMainActivity(Activity activity) {
        // Set by the main screen itself; until then closeAllButMainActivity finishes every
        // activity and tabs() returns null.
        mainActivity = activity;
    }

    @Override
    public void closeAllButMainActivity() {
        // A copy is iterated so the list can change while activities finish without upsetting the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != mainActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void closeAllBwActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            // IBw screens are matched by type, the same test hasBw uses.
            if (activity instanceof IBw) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean hasBw() {
        for (Activity activity : activities) {
            if (activity instanceof IBw) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void stopAllAndExitApp() {
        finishAll();
        // The process is killed right after the finish requests, so it ends whether or not the
        // activities have reached onDestroy.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Schedules cls to start mms milliseconds from now, then ends the app.
     */
    @Override
    public void restartAPP(long mms, Class cls) {
        Intent intent = new Intent(this, cls);
        // NEW_TASK with CLEAR_TASK makes cls the root of a fresh task when the alarm fires.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT drops an earlier pending restart with the same request code 0, so
        // only the latest call schedules one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time: with mms 2000 the start is asked for two seconds from now,
        // and the alarm must be set before the process is killed below.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + mms, pendingIntent);
        stopAllAndExitApp();
    }

    @Override
    public void startApp(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void addForground(ICall call) {
        // Run on every switch to the foreground, in the order added; nothing here removes them.
        forgroundCalls.add(call);
    }

    @Override
    public void addBackground(ICall call) {
        backgroundCalls.add(call);
    }

    @Override
    public void registerOaid() {
        DeviceIdentifier.register(this);
    }

    @Override
    public void broadcast(Intent intent) {
        sendBroadcast(intent);
    }

    @Override
    public boolean isVideoFragment() {
        // False whenever tabs() gives null, i.e. no main activity is set or it is not an
        // IMainActivity.
        return tabs() != null && tabs().isVideoFragment();
    }

    @Override
    public boolean isReadFragment() {
        return tabs() != null && tabs().isReadFragment();
    }

    /** The main screen's tabs; the game screen has none. */
    private BaseAdapter tabs() {
        return mainActivity instanceof IMainActivity ? ((IMainActivity) mainActivity).getMainAdapter() : null;
    }
}
