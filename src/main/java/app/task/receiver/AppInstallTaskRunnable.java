package app.task.receiver;

import sdk.lib.core.download.DownloadChunkManager;

import com.obrevel.sdk.broadcast.AppInstallReceiver;

/**
 * Passes an installed-app task id on to the download chunk manager; the install receiver argument
 * is not kept.
 */
public class AppInstallTaskRunnable implements Runnable {

    public final String taskId;


    public AppInstallTaskRunnable(AppInstallReceiver installReceiver, String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        DownloadChunkManager.getInstance().onAppInstalled(taskId);
    }
}
