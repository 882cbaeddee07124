/*
 * Click listener that only dismisses the stored feedback dialog and keeps the feedback activity on
 * screen, unlike the close listener, which also finishes it.
 */
package app.cpl.task.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class FeedbackDialogDismissListener implements View.OnClickListener {

    public final AlertDialog dialog; //对话框

    //获取对话框变量
    public FeedbackDialogDismissListener(CplFeedbackActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //终止对话框
        dialog.dismiss();
    }
}
