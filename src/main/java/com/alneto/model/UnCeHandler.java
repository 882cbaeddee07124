/*
 * Acts as the process-wide uncaught-exception handler. It shows a closing toast, reports the
 * throwable to Bugly, waits, then kills the process. It keeps the handler that was the default at
 * construction time and delegates to it only when handleException declines.
 */
package com.alneto.model;

import android.os.Looper;

import com.tencent.bugly.crashreport.CrashReport;
import com.alneto.utils.LogUtils;
import com.alneto.utils.ToastUtils;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "UnCeHandler";

    /**
     * Captured in the constructor, so it holds whatever default handler was installed before this
     * instance was created.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    public UnCeHandler() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so only then does the previous
        // handler run.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }else{
            try {
                LogUtils.e(TAG, "error : " + ex.getMessage());
                CrashReport.postCatchedException(ex);

                // The two-second sleep gives the toast thread time to display before the process
                // is killed.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // A new thread is started because Toast needs a thread with a prepared Looper; Looper.loop
        // then blocks that thread until the process exits.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUtils.show("APP运行遇到问题,即将关闭");
                Looper.loop();
            }
        }.start();


        return true;
    }
}
