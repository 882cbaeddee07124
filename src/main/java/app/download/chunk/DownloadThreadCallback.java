/*
 * Implements DownloadManager.Callback by holding a manager and the DownloadState it serves, both
 * fixed at construction.
 */
package app.download.chunk;

public class DownloadThreadCallback implements DownloadManager.Callback {
    public final DownloadManager manager;
    public final DownloadState task;

    public DownloadThreadCallback(DownloadManager manager, DownloadState task) {
        this.manager = manager;
        this.task = task;
    }
}
