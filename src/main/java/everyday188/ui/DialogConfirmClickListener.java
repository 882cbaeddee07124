/*
 * Click handler for RewardDialog that calls its clickListener when present and then dismisses the
 * dialog, whether or not a listener was set.
 */
package everyday188.ui;

import android.view.View;

public class DialogConfirmClickListener implements View.OnClickListener{
    public final RewardDialog dialog;

    public DialogConfirmClickListener(RewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(v);
        }
        dialog.dismiss();
    }
}
