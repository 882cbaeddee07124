/*
 * Abstract receiver of one download's events. Subclasses must handle error, success and progress,
 * while onComplete is optional and does nothing unless overridden.
 */
package com.melvilia.task.sdk.download;

import java.io.File;

/**
 * What a panel download tells its page: progress, the file once it is complete, or an error.
 */
public abstract class DownloadCallback {

    public abstract void onError(String code, String msg);

    public abstract void onSuccess(Object object);

    /** The finished file; the task SDK's download manager has already opened its installer. */
    public void onComplete(File file) {
    }

    /**
     * StateRelay calls this on the main thread for each DOWNLOADING change, with the state's own
     * progress value.
     */
    public abstract void onProgress(int progress, long readCount, long contentLength, long done);
}
