/*
 * Android service that, once started with a package name extra, posts a scan runnable on its
 * handler to check which app's task is in the foreground. onStartCommand reads the target, resets
 * the shared static scanning flag and schedules the runnable after three seconds. The runnable is
 * built with this service and reaches its handler, tick counter and top package through the static
 * accessors. onDestroy drops every pending post, so no scan runs after the service is gone.
 */
package com.obrevel.sdk.download;

import sdkbase.support.common.scan.TopAppScanRunnable;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

public class TopApplicationScanService extends Service {

    public int tickCount = 0;
    public Handler handler = new Handler();
    public String targetPackageName;//需要检测是否处于顶层应用的包名
    public Runnable scanRunnable = new TopAppScanRunnable(this);
    public static boolean scanning;

    public static Handler getHandler(TopApplicationScanService service) {
        return service.handler;
    }

    public static int incrementTickCount(TopApplicationScanService service) {
        // Postfix increment returns the old count: with tickCount at 0 this returns 0 and leaves
        // 1.
        return service.tickCount++;
    }

    public static int getTickCount(TopApplicationScanService service) {
        return service.tickCount;
    }

    // Package name of the task currently in the foreground
    public static String getTopPackageName(TopApplicationScanService service) {
        // getRunningTasks(1) asks for at most one task, the top one; get(0) throws if the returned
        // list is empty.
        return ((ActivityManager.RunningTaskInfo) ((ActivityManager) service.getSystemService("activity"))
                .getRunningTasks(1).get(0)).topActivity.getPackageName();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopScan();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, 3, startId);
        // The intent is read without a null check; START_REDELIVER_INTENT makes the system hand
        // back the last intent if the process is restarted.
        targetPackageName = intent.getStringExtra("targetPackageName");
        scanning = false;
        // With no target package nothing is scheduled, so the service stays idle.
        if (!TextUtils.isEmpty(targetPackageName)) {
            startScan(3000);
        }
        return START_REDELIVER_INTENT;
    }

    public void startScan(long delayMillis) {
        handler.postDelayed(scanRunnable, delayMillis);
    }

    public void stopScan() {
        // A null token removes every callback and message on this handler, not only the scan
        // runnable.
        handler.removeCallbacksAndMessages(null);
    }

    public static String passThrough(String str) {
        return str;
    }
}
