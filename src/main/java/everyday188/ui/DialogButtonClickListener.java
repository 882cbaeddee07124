/*
 * Confirm-button handler for Everyday188Dialog: it runs the dialog's confirmListener when one is
 * set and then dismisses the dialog in either case, so the listener still sees it open.
 */
package everyday188.ui;

import android.view.View;

public class DialogButtonClickListener implements View.OnClickListener {
    public final Everyday188Dialog dialog;

    public DialogButtonClickListener(Everyday188Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
        dialog.dismiss();
    }
}
