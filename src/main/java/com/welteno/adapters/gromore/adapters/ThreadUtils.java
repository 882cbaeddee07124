/*
 * Holds one cached thread pool and one main-looper handler, shared by every caller. Pool threads
 * are created on demand and reused, and the Callable overload returns a Future a caller can wait
 * on for the result.
 */
package com.welteno.adapters.gromore.adapters;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Thread helpers of the GroMore custom adapters: work on a shared pool, UI work on the main thread.
 */
public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return POOL.submit(callable);
    }

    /**
     * Hops through the pool to the main thread, so the caller never runs the task inline.
     */
    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        // Each call passes through its own pool task before reaching the main queue, so tasks from
        // several calls can run in a different order from the calls.
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                MAIN.post(runnable);
            }
        });
    }
}
