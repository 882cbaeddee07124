/*
 * Static helpers that hand work to other apps or query the device: open a link in a browser, find
 * the foreground package, check usage-access permission, launch an intent URI, test whether a
 * package is installed, and start an APK install. Opening a link uses the current activity from
 * Global, while the other methods use the Context or Activity the caller passes in. getTopActivity
 * calls isSecurityPermissionOpen before querying usage stats and reports "denied" without that
 * access. installApk tells VersionMgr an install is under way once the installer activity has
 * started.
 */
package com.alneto.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alneto.model.Global;
import com.alneto.version.VersionMgr;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

public class ActiveAppUtils {

    private static final String TAG = "ActiveAppUtils";

    /**
     * 使用系统自带的浏览器打开链接
     */
    public static void openUrlByBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);//此处填链接
        intent.setData(content_url);
        // Prefers the stock browser activity, and falls back to any handler of the link if that
        // package is absent on the device.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        // Resolution and launch both go through Global's current activity, so this needs a live
        // foreground activity.
        if (intent.resolveActivity(Global.getApp().currentActivity().getPackageManager()) == null) {
            intent.setComponent(null);
        }
        Global.getApp().currentActivity().startActivity(intent);
    }

    /**
     * 获取前台进程
     */
    public static String getTopActivity(Context context, long time) {
        // Results are a package or process name, null when nothing is found, "denied" without
        // usage access, or "errored" on any exception, so callers must tell these marker strings
        // apart from real names.
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String topApp = "";
                // Passing false only checks access and never opens the settings screen from here.
                if (isSecurityPermissionOpen(context, false)) {
                    UsageStatsManager usage = (UsageStatsManager) context
                            .getSystemService(Context.USAGE_STATS_SERVICE);
                    long endTime = System.currentTimeMillis();
                    // The window reaches back five minutes plus the caller's extra time; for
                    // example, time = 60000 gives a window of 300000 + 60000 = 360000 ms before
                    // now.
                    long beginTime = endTime - (300000L + time);
                    List<UsageStats> stats = usage
                            .queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime,
                                    endTime);
                    if (stats == null || stats.isEmpty()) {
                        return null;
                    }
                    UsageStats resultStats = null;
                    // Keeps the entry with the latest last-used time; because the comparison is
                    // strict, a tie keeps the earlier entry in the list.
                    for (UsageStats usageStats : stats) {
                        if (resultStats == null || resultStats.getLastTimeUsed()
                                < usageStats.getLastTimeUsed()) {
                            resultStats = usageStats;
                        }
                    }
                    topApp = resultStats.getPackageName();
                } else {
                    topApp = "denied";
                }
                return topApp;
            } else {
                // Before Lollipop, the top task's package is used, and the first running process
                // name is the fallback when no task is returned.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
                if (runningTaskInfos.size() > 0)
                    return runningTaskInfos.get(0).topActivity.getPackageName();
                List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningAppProcesses();
                if (processInfos.size() > 0) {
                    return processInfos.get(0).processName;
                }
            }
            return null;
        } catch (Exception e) {
            return "errored";
        }
    }

    /**
     * Treats usage access as granted whenever a query covering all time up to now returns any
     * stats; with none it reports false and, if openIntent is set, first opens the usage access
     * settings screen.
     */
    public static boolean isSecurityPermissionOpen(Context ctx, boolean openIntent) {

        // Below API 22 it reports true without querying, so on API 21 getTopActivity still goes on
        // to query usage stats.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }

        final long endTime = System.currentTimeMillis();
        final UsageStatsManager usageStatsManager = (UsageStatsManager) ctx
                .getSystemService(Context.USAGE_STATS_SERVICE);

        final List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                0L, endTime);

        if (stats == null || stats.isEmpty()) {
            if (openIntent) {
                ctx.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
            return false;
        }

        return true;
    }

    // 按 intent URI 启动对应页面
    public static boolean startUpApp(Activity activity, String fileWrite) {
        // A null or empty string returns false before any parsing.
        if (TextUtils.isEmpty(fileWrite)) {
            return false;
        }
        Intent intent;
        try {
            // A malformed URI is logged and reported as false instead of being thrown to the
            // caller.
            intent = Intent.parseUri(fileWrite, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        if (intent != null) {
            // CLEAR_TOP finishes activities above an existing instance of the target, and NEW_TASK
            // lets the target start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 是否有检测到对应的包名
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        // A null package name is rejected up front and reported as not installed.
        if (null == packageName) {
            return false;
        }

        PackageInfo packageInfo = null;

        try {
            // An absent package makes getPackageInfo throw, and any Throwable is logged and leaves
            // packageInfo null, so the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            Log.e("TmCommonUtil", "IsPkgInstalled (Throwable)", e);
        }

        if (null != packageInfo) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * From Android 7.0 the file is shared as a content URI whose authority is the package name
     * plus ".fileprovider". getUriForFile throws if no provider with that authority covers the
     * path, and the catch below then swallows it, so no installer opens and VersionMgr is not
     * told.
     */
    public static void installApk(Context context, String path) {
        try {
            File imagePath = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //兼容7.0
            String name = context.getPackageName();
            String authority = name+".fileprovider";
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, authority, imagePath);
            } else {
                uri = Uri.fromFile(imagePath);
            }
            LogUtils.i(TAG,"【Uri】"+uri + "-->" + authority);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            // Reached only when startActivity returned without throwing.
            VersionMgr.getInstance().installing();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
