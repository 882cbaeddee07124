package app.task.receiver;

import app.download.chunk.DownloadManager;

import com.obrevel.sdk.broadcast.AppInstallReceiver;

/**
 * Passes the task id of a removed app on to the download manager; the install receiver argument
 * is not kept.
 */
public class AppInstallTaskRunnable implements Runnable {

    public final String taskId;


    public AppInstallTaskRunnable(AppInstallReceiver installReceiver, String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        DownloadManager.getInstance().onAppInstalled(taskId);
    }
}
