/*
 * Refreshes the download button and progress bar of the task details screen from one
 * DownloadState. It acts only when the state's package name matches the package of the task the
 * presenter holds, so updates for other downloads leave the screen untouched.
 */
package app.screenshot.task;

import android.text.TextUtils;

import app.download.chunk.DownloadState;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

//更新下载进度
public class DownloadProgressUpdater implements Runnable {
    public final ScreenshotTaskDetailsActivity activity;
    public final DownloadState taskBinding;

    public DownloadProgressUpdater(ScreenshotTaskDetailsActivity activity, DownloadState taskBinding) {
        this.activity = activity;
        this.taskBinding = taskBinding;
    }

    @Override
    public void run() {
        // Stays empty when the task or its download part is missing, so the isEmpty check below
        // skips the whole update.
        String packageName = "";
        if (!(this.activity.presenter.dataModel.taskBean == null || this.activity.presenter.dataModel.taskBean.downloadTaskBean == null)) {
            packageName = this.activity.presenter.dataModel.taskBean.downloadTaskBean.package_name;
        }
        if (!TextUtils.isEmpty(packageName) && packageName.equals(this.taskBinding.packageName)) {
            if (this.taskBinding.isDownloading()) {
                this.activity.downloadButton.setText(this.taskBinding.progress + "%");
            } else if (this.taskBinding.isFailed()) {
                this.activity.refreshUploadButton();
                this.activity.downloadButton.setText(this.taskBinding.message);
            } else {
                this.activity.downloadButton.setText(this.taskBinding.getStatusText());
            }
            // Set in every matched case, including failure and other states, not only while
            // downloading.
            this.activity.downloadProgress.setProgress(this.taskBinding.progress);
        }
    }
}
