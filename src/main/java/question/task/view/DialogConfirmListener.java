package question.task.view;

import android.view.View;

import app.dialog.CommonDialog;
import app.download.chunk.DownloadManager;

public class DialogConfirmListener implements View.OnClickListener {

    public final CommonDialog dialog;
    public final PauseDownloadInterceptor presenter;

    public DialogConfirmListener(PauseDownloadInterceptor presenter, CommonDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            // The dialog is already dismissed; the running download is paused, and a failure
            // leaves no dialog up and is ignored.
            DownloadManager.getInstance().resumeTask(presenter.owner.downloadState);
        } catch (Exception e) {}
    }
}
