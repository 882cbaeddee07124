/*
 * Wraps an optional click listener so that a click runs it and then dismisses the given
 * AlertDialog; with a null listener it only dismisses. The dialog must not be null.
 */
package app.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.appcompat.app.AlertDialog;

public class ClickAndDismissListener implements OnClickListener {

    public final OnClickListener clickListener;
    public final AlertDialog dialog;

    public ClickAndDismissListener(OnClickListener clickListener, AlertDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        OnClickListener l = clickListener;

        if (l != null) {
            l.onClick(v);
        }

        dialog.dismiss();
    }
}
