// Stand-in for the closed Tencent EP common base log: lines go to android.util.Log; writeLog
// appends text to a file.
package com.tencent.ep.commonbase.api;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Log {
    private static final String TAG = "EP";

    public static void d(String tag, Object message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, Object message, Throwable throwable) {
        android.util.Log.d(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, Object message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Object message, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(message), throwable);
    }

    public static void f(String tag, Object message) {
        android.util.Log.wtf(tag, String.valueOf(message));
    }

    public static void f(String tag, Object message, Throwable throwable) {
        android.util.Log.wtf(tag, String.valueOf(message), throwable);
    }

    public static void i(String tag, Object message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void i(String tag, Object message, Throwable throwable) {
        android.util.Log.i(tag, String.valueOf(message), throwable);
    }

    public static void v(String tag, Object message) {
        android.util.Log.v(tag, String.valueOf(message));
    }

    public static void v(String tag, Object message, Throwable throwable) {
        android.util.Log.v(tag, String.valueOf(message), throwable);
    }

    public static void w(String tag, Object message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, Object message, Throwable throwable) {
        android.util.Log.w(tag, String.valueOf(message), throwable);
    }

    public static String getStackTraceString(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }

    public static boolean isEnable() {
        return true;
    }

    public static void println(int priority, String tag, String message) {
        android.util.Log.println(priority, tag, message);
    }

    public static void writeLog(File file, String text) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
        } catch (IOException e) {
            // the log file is optional
        }
    }

    public static void writeLog(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
