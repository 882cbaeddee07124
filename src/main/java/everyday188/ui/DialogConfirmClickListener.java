package everyday188.ui;

import android.view.View;

public class DialogConfirmClickListener implements View.OnClickListener{
    public final ConfirmDialog dialog;

    public DialogConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The confirm listener is optional; the dialog closes either way.
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
        dialog.dismiss();
    }
}
