/*
 * Extends the app-scan service with a task's identity and required run time. createIntent packs
 * the target package and the task fields. onStartCommand reads those fields back on every start
 * before handing control to the superclass. onRunTimeReached reports the task, notifies the task's
 * screen and stops the service.
 */
package com.obrevel.sdk.service;

import android.content.Context;
import android.content.Intent;

import com.obrevel.sdk.download.TopApplicationScanService;

import app.core.ApiClient;

/**
 * The scan service for a task that asks to play its app a while: once the app has been on top for
 * the task's run time, the task is reported, its screen is told and the service stops.
 */
public class GetTopTaskService extends TopApplicationScanService {
    public String taskId, type;
    public int needRunTime;

    public static Intent createIntent(Context context, String packageName, String appName, String taskId, String type,
                                      int needRunTime, String hint) {
        return new Intent(context, GetTopTaskService.class)
                .putExtra("targetPackageName", packageName)
                .putExtra("taskId", taskId)
                .putExtra("type", type)
                .putExtra("needRunTime", needRunTime);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        taskId = intent.getStringExtra("taskId");
        type = intent.getStringExtra("type");
        needRunTime = intent.getIntExtra("needRunTime", 0);
        // Cleared on each start so the count does not carry over from an earlier start.
        tickCount = 0;
        return super.onStartCommand(intent, flags, startId);
    }

    public void onRunTimeReached() {
        // The run time is sent as a decimal string: 60 becomes "60".
        ApiClient.reportTask(taskId, type, String.valueOf(needRunTime));
        // the task's screen (TaskStatusReceiver, not exported) shows the reward when the user is back
        sendBroadcast(new Intent("com.obrevel.screenshot.reward").setPackage(getPackageName()).putExtra("task_id", taskId));
        stopSelf();
    }
}
