/*
 * Click listener whose tap only dismisses the stored dialog and leaves the current activity
 * running, unlike the variant that also finishes the activity.
 */
package app.cpl.task.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

/**
 * 自定义弹窗点击事件监听
 */
public class DialogDismissListener implements View.OnClickListener {

    public final AlertDialog dialog; //对话框

    /**
     * 获取对话框变量
     * @param activity CPL任务明细活动
     * @param dialog 对话框
     */
    public DialogDismissListener(CPLTaskDetailsActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //关闭对话框
        dialog.dismiss();
    }
}
