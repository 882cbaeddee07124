/*
 * Click listener that dismisses the AlertDialog handed to its constructor each time its view is
 * clicked.
 */
package everyday188.ui;

import android.app.AlertDialog;
import android.view.View;

public class AlertDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlertDismissClickListener(SudokuDialogClickListener panel, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
