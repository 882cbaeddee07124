/*
 * Click listener that dismisses the stored dialog and then finishes the stored activity, so one
 * tap both closes the popup and leaves the screen; both references are fixed at construction.
 */
package app.cpl.task.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * 点击时关闭对话框并终止相应活动
 */
public class DialogDismissFinishListener implements View.OnClickListener {

    public final AlertDialog dialog; //对话框
    public final Activity activity; //活动

    /**
     * 获取对话框、活动变量
     * @param dialog 对话框
     * @param activity 活动
     */
    public DialogDismissFinishListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //执行终止对话框操作，并执行终止相应活动
        dialog.dismiss();
        activity.finish();
    }
}
