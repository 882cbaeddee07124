/*
 * Starts panel downloads through the task SDK's chunked DownloadManager and relays its state
 * changes to a DownloadCallback. download builds a DownloadState from the DownloadInfo fields and
 * the runtime's sdk id, attaches a StateRelay, then starts the state. StateRelay copies each
 * change's numbers and posts the matching callback to the main handler.
 */
package com.melvilia.task.sdk.download;

import android.content.Context;

import com.obrevel.sdk.download.DownloadTaskBean;

import java.io.File;

import app.core.ApiClient;
import app.core.AppRuntime;
import app.download.chunk.DownloadManager;
import app.download.chunk.DownloadState;

/**
 * Panel downloads go to the task SDK's download manager (one state per package, ranged threads,
 * the installer once done); its state changes reach the callback on the main thread.
 */
public class DownloadTaskManager {
    /**
     * One shared instance, which keeps no state of its own.
     */
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is not read. info must not be null, because its fields are read directly.
     */
    public void download(Context context, DownloadInfo info, DownloadCallback callback) {
        DownloadState state = DownloadManager.createState(
                new DownloadTaskBean(info.id, info.app_name, info.package_name, info.app_url),
                ((AppRuntime) ApiClient.instance).sdkId);
        // The listener is attached before start, so the first state change already finds it.
        state.listener = new StateRelay(callback);
        state.start();
    }

    /** Hands each state change (from the download threads) to the callback on the main thread. */
    public static class StateRelay implements DownloadManager.DownloadListener {
        public final DownloadCallback callback;

        public StateRelay(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onDownloadState(final DownloadState state) {
            // The numbers are copied now because the state keeps changing on the download threads
            // before the posted task runs. filePath and message are still read later from the live
            // state.
            final int status = state.status, progress = state.progress;
            final long done = state.downloadedSize, size = state.fileSize;
            ((AppRuntime) ApiClient.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A DOWNLOADED state reports the file through onSuccess, not onComplete.
                    // Statuses other than these three are dropped.
                    if (status == DownloadState.DOWNLOADED) {
                        callback.onSuccess(new File(state.filePath));
                    } else if (status == DownloadState.FAILED) {
                        // The error code is the numeric status as text, so every failure carries
                        // the same code.
                        callback.onError(String.valueOf(status), state.message);
                    } else if (status == DownloadState.DOWNLOADING) {
                        // The downloaded size fills both readCount and done, and the file size
                        // fills contentLength.
                        callback.onProgress(progress, done, size, done);
                    }
                }
            });
        }
    }
}
