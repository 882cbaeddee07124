/*
 * Runnable that copies one download state onto a task item view: the button shows a percentage
 * while downloading, the failure message on failure, or the state's status text otherwise, and the
 * progress bar always takes the state's progress.
 */
package question.task.view;

import android.text.TextUtils;

import app.download.chunk.DownloadState;

public class ProgressUpdater implements Runnable {
    public final DownloadState downloadState;
    public final QuestionTaskItemView taskView;

    public ProgressUpdater(QuestionTaskItemView taskManageItem, DownloadState downloadState) {
        this.taskView = taskManageItem;
        this.downloadState = downloadState;
    }

    @Override
    public void run() {
        String apkname = taskView.getTaskItem().apkname;
        // An empty apkname or a different package name skips the update, so states for other apps
        // leave this view unchanged.
        if (!TextUtils.isEmpty(apkname) && apkname.equals(downloadState.packageName)) {
            if (downloadState.isDownloading()) {
                taskView.downloadButton.setText(downloadState.progress + "%");
            } else if (downloadState.isFailed()) {
                taskView.downloadButton.setText(downloadState.message);
            } else {
                String buttonText = downloadState.getStatusText();
                taskView.downloadButton.setText(buttonText);
            }
            taskView.downloadProgress.setProgress(downloadState.progress);
        }
    }
}
