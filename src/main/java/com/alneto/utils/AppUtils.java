/*
 * Works out the name of the process the code runs in and compares it with an expected name. The
 * name is read from /proc/<pid>/cmdline first and, failing that, from ActivityManager's running
 * processes. Each of the three isMainProgress overloads returns false when the name it checks for
 * emptiness is empty.
 */
package com.alneto.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AppUtils {
    /**
     * 是否是给定的进程主进程 用户自己设置
     *
     * @param expectProcessName
     * @param realProcessName
     * @return
     */
    public static boolean isMainProgress(String expectProcessName , String realProcessName) {

        // The emptiness check matters because TextUtils.equals treats two nulls as equal, so
        // without it a null real name would match a null expected name.
        return !TextUtils.isEmpty(realProcessName)  && TextUtils.equals(realProcessName, expectProcessName);
    }

    /**
     * 是否是给定的进程主进程
     *
     * @param context
     * @param processName
     * @return
     */
    public static boolean isMainProgress(Context context , String processName) {
        String currProcessName = getCurProcessName(context);
        return !TextUtils.isEmpty(processName)  && TextUtils.equals(processName, currProcessName);
    }

    /**
     * 是否是在主进程
     */
    public static boolean isMainProgress(Context context) {
        String currProcessName = getCurProcessName(context);
        // A process counts as main only when its name equals the package name, so a process named
        // like package:remote does not.
        return !TextUtils.isEmpty(context.getPackageName()) && TextUtils.equals(context.getPackageName(), currProcessName);
    }

    public static String getCurProcessName(Context context) {
        String processName = getProcessName(android.os.Process.myPid());

        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            int pid = android.os.Process.myPid();
            processName = getProcessName(pid);
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            // Falls back to scanning running processes for the same pid; if ActivityManager is
            // unavailable, the possibly empty /proc result is returned.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return processName;
            }

            for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        } catch (Exception e) {
            // On failure the name read from /proc, possibly null or empty, is returned.
            e.printStackTrace();
        }

        return processName;
    }

    /**
     * 根据 pid 来读取进程名的
     * @param pid
     * @return
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));

            String line = reader.readLine();

            if (!TextUtils.isEmpty(line)) {
                // trim strips leading and trailing characters up to U+0020, which includes any NUL
                // bytes left at the end of cmdline.
                line = line.trim();
            }

            return line;
        } catch (Throwable e) {
            // Any read failure falls through to return null once the reader is closed in finally.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
