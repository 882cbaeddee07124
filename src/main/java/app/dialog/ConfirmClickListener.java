/*
 * Confirm handler for CommonDialog: looks up confirmListener when clicked, so setConfirmButton can
 * change it afterwards, runs it if set, then dismisses.
 */
package app.dialog;

import android.view.View;
import android.view.View.OnClickListener;

public class ConfirmClickListener implements OnClickListener {
    public final CommonDialog dialog;

    public ConfirmClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(view);
        }
        dialog.dismiss();
    }
}
