/*
 * A process-wide single-thread executor that runs submitted tasks one after another in submission
 * order; it is created lazily and can be torn down and rebuilt later.
 */
package com.zenreren.articlesdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadPool {

    private static ExecutorService pool;

    public static void init() {
        if (pool == null)
            pool = Executors.newSingleThreadExecutor();
    }

    public static void execute(Runnable runnable) {
        init();
        pool.execute(runnable);
    }

    public static void unInit() {
        if (pool != null && !pool.isShutdown()) {
            // shutdownNow interrupts the running task and drops queued ones; nulling the field
            // lets the next execute create a fresh executor.
            pool.shutdownNow();
            pool = null;
        }
    }
}
