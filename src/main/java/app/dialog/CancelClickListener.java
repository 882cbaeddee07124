/*
 * Default cancel handler for CommonDialog: reads cancelListener at click time, runs it if set,
 * then dismisses the dialog.
 */
package app.dialog;

import android.view.View;
import android.view.View.OnClickListener;

public class CancelClickListener implements OnClickListener {
    public final CommonDialog dialog;

    public CancelClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(view);
        }
        dialog.dismiss();
    }
}
