/*
 * Click listener that dismisses the AlertDialog it was built with and does nothing else.
 */
package question.task.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * 点击关闭弹窗
 */

public class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
