/*
 * Updates a sign task view's download button and progress bar from one DownloadState snapshot,
 * only when the state belongs to this view's apk.
 */
package question.task.view;

import android.text.TextUtils;

import app.download.chunk.DownloadState;

public class SignTaskProgressUpdater implements Runnable {
    public final SignTaskView owner;
    public final DownloadState progress;

    public SignTaskProgressUpdater(SignTaskView owner, DownloadState progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        String apkname = owner.getTaskItem().apkname;
        // Updates only when this view's task names the same apk as the progress; an empty apkname
        // never matches.
        if(!TextUtils.isEmpty(apkname) && apkname.equals(progress.packageName)){
            // Button text follows the state. Downloading at 42 shows "42%", a failure shows the
            // state's message, and any other state shows its status text.
            if(progress.isDownloading()){
                owner.downloadBtn.setText(progress.progress + "%");
            }else if(progress.isFailed()){
                owner.downloadBtn.setText(progress.message);
            }else{
                owner.downloadBtn.setText(progress.getStatusText());
            }
            // The bar follows the percentage in every state, not only while downloading.
            owner.downloadProgress.setProgress(progress.progress);
        }
    }
}
