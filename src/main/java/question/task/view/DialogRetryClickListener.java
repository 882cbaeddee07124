package question.task.view;

import android.view.View;

import app.dialog.CommonDialog;
import app.download.chunk.DownloadManager;

public class DialogRetryClickListener implements View.OnClickListener {

    public final CommonDialog dialog;
    public final DownloadStateListener callable;

    public DialogRetryClickListener(DownloadStateListener downloadStateListener, CommonDialog dialog) {
        this.callable = downloadStateListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog is dismissed first; the running download is paused, and a failure is ignored.
        try {
            DownloadManager.getInstance().resumeTask(callable.fragment.downloadHelper);
        } catch (Exception e) {
        }
    }
}
