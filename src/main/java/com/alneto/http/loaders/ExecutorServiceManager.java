package com.alneto.http.loaders;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared thread pool for background work.
 */
public class ExecutorServiceManager {
    private static volatile ExecutorServiceManager sInstance;
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ExecutorServiceManager() {
    }

    public static ExecutorServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (ExecutorServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new ExecutorServiceManager();
                }
            }
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
