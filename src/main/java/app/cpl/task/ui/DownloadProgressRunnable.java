/*
 * Copies one download state snapshot into the task details download button and progress bar, but
 * only when the snapshot belongs to the package of the activity's current download task.
 */
package app.cpl.task.ui;

import android.text.TextUtils;

import app.download.chunk.DownloadState;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class DownloadProgressRunnable implements Runnable {

    public final CPLTaskDetailsActivity activity;

    public final DownloadState holder;

    public DownloadProgressRunnable(CPLTaskDetailsActivity activity, DownloadState holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Stays empty when no task or download bean is loaded, and the isEmpty check below then
        // skips the update, so an unrelated event cannot overwrite the button.
        String packageName = "";
        if (activity.presenter.model.task != null && activity.presenter.model.task.downloadTaskBean != null) {
            packageName = activity.presenter.model.task.downloadTaskBean.package_name;
        }
        if (!TextUtils.isEmpty(packageName) && packageName.equals(holder.packageName)) {
            if (holder.isDownloading()) {
                activity.downloadBtn.setText(holder.progress + "%");
            } else if (holder.isFailed()) {
                activity.downloadBtn.setText(holder.message);
            } else {
                activity.downloadBtn.setText(holder.getStatusText());
            }

            activity.downloadProgress.setProgress(holder.progress);
        }
    }
}
