/*
 * Only dismisses the given dialog; the DownloadStateListener passed to the constructor is not
 * kept.
 */
package question.task.view;

import android.view.View;

import app.dialog.CommonDialog;

public class DialogCancelClickListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public DialogCancelClickListener(DownloadStateListener downloadStateListener, CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
