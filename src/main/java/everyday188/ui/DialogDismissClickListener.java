/*
 * Click listener that closes the AlertDialog passed to its constructor whenever its view is
 * clicked.
 */
package everyday188.ui;

import android.app.AlertDialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissClickListener(WithdrawResultCallback callback, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
