/*
 * An uncaught-exception handler that logs the full stack trace, tags it by whether the trace
 * mentions the com.zenreren.articlesdk package, and then passes the crash to the previously
 * installed default handler.
 */
package com.zenreren.articlesdk.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class XzArticleUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * This captures whatever default handler exists when the object is built, so it must be
     * constructed before being installed as the default, or it would capture itself.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String stackInfo = getStackInfo(e);
        Log.e("TAG", "uncaughtException: 捕获到异常: " + stackInfo);
        // The package check only changes the log message; every exception still reaches the
        // default handler.
        if (stackInfo.contains("com.zenreren.articlesdk")) {
            Log.e("TAG", "uncaughtException: 是我的异常");
        } else {
            Log.d("TAG", "uncaughtException: 不是我的异常");
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }


    /**
     * 获取错误的信息
     */
    private String getStackInfo(Throwable t) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        Throwable throwable = t;

        t.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter);
            printWriter.append("\r\n");
            cause = cause.getCause();
        }
        // This also writes the trace to standard error, separately from the returned string.
        t.printStackTrace();
        printWriter.close();// 记得关闭
        String result = stringWriter.toString();
        return result;
    }


}
