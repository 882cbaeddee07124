/*
 * Close-button handler that dismisses the Everyday188Dialog without calling its confirmListener.
 */
package everyday188.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Everyday188Dialog dialog;

    public DismissClickListener(Everyday188Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
