/*
 * Confirm handler for the uninstall dialog: it dismisses the dialog, then asks the sign task
 * view's host to refresh with true.
 */
package question.task.view;

import android.view.View;

import app.dialog.CommonDialog;

public class UninstallDialogListener implements View.OnClickListener {

    public final SignTaskView view;
    public final CommonDialog dialog;

    public UninstallDialogListener(SignTaskView view, CommonDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.view.host.refresh(true);
    }
}
