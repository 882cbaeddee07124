/*
 * Handles package add, remove and replace broadcasts once a runtime exists. It takes the package
 * name from the data URI, reports fresh installs, and schedules a TimedTask for real removals. If
 * DownloadManager tracks the package, an add reports task status "2", marks the state installed,
 * deletes the downloaded file and may set the persisted installedNumber flag. A real removal runs
 * AppInstallTaskRunnable on the runtime executor. The tracked state is then dropped for any
 * action.
 */
package com.obrevel.sdk.broadcast;

import app.core.ApiClient;
import app.core.AppRuntime;
import app.core.SdkModule;
import app.download.chunk.DownloadManager;
import app.download.chunk.DownloadState;
import lib.sdk.core.download.TaskUtils;
import app.task.receiver.AppInstallTaskRunnable;
import app.task.receiver.InstalledCounter;
import app.worker.TimedTask;
import ui.toast.StringUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The receiver can be registered before any runtime exists, and such broadcasts are
            // ignored.
            if (ApiClient.instance == null)  return;
            String action = intent.getAction();
            String pkg = intent.getDataString();
            if (!TextUtils.isEmpty(pkg)) {
                // For "package:com.a.b", indexOf gives 0, plus 8 is 8, and the substring is
                // "com.a.b"; without the prefix, -1 becomes 7, fails the check, and pkg stays
                // whole.
                int index = pkg.indexOf("package:");
                index += 8;
                if (index >= 8 && index < pkg.length()) {
                    pkg = pkg.substring(index);
                }
            }

            // The update flag marks the remove and add sent while an app is updated, which skip
            // the install and uninstall reporting; ACTION_PACKAGE_REPLACED matches neither branch.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (!replacing) {
                    ApiClient.recordInstall(pkg);
                    ApiClient.reportPackageEvent(pkg, "i");
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    TimedTask task = new TimedTask(pkg, 5000L, new TaskUtils(pkg));
                    ApiClient.schedule(task);
                }
            }
            DownloadState targetState = DownloadManager.getInstance().findByPackage(pkg);
            if (targetState != null) {
                // This branch does not check replacing, so an update of a tracked package also
                // reports status "2" and marks it installed.
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    String taskId = targetState.taskId;
                    String visit_package   = targetState.title;
                    ApiClient.reportTaskStatus(taskId, targetState.sdkId, "2");
                    targetState.markInstalled();
                    if (!StringUtil.isEmpty(targetState.filePath)) {
                        File file = new File(targetState.filePath);
                        if (file.exists()) file.delete();
                    }
                    String packageName = ((AppRuntime) ApiClient.instance).application.getPackageName();
                    // Installing the host app's own package does not count toward installedNumber.
                    if (!packageName.equals(targetState.packageName)) {
                        int installedNumber = InstalledCounter.installedNumber;
                        // The counter only moves from 0 to 1 and is saved under "installedNumber";
                        // any higher value is left as it is.
                        if (installedNumber == 0) {
                            InstalledCounter.installedNumber = 1;
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application);
                            preferences.edit().putInt("installedNumber",InstalledCounter.installedNumber).apply();
                        }
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    if (!replacing) {
                        String taskId = targetState.taskId;
                        SdkModule application = ApiClient.instance;
                        if (application != null) {
                            ((AppRuntime) application).getExecutor().execute(new AppInstallTaskRunnable(this, taskId));
                        }
                    }
                }
                // Runs for every action, including replace, so a later broadcast for the same
                // package no longer finds this state.
                DownloadManager.getInstance().remove(targetState);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
