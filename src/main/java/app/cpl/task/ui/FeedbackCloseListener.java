/*
 * Click listener for the feedback popup that dismisses the dialog and then finishes the feedback
 * activity, so closing the popup also leaves the feedback page.
 */
package app.cpl.task.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

/**
 * 点击关闭反馈弹窗事件监听
 */
public class FeedbackCloseListener implements View.OnClickListener {

    public final AlertDialog dialog; //对话框
    public final CplFeedbackActivity activity; //反馈页面

    //获取对话框、反馈页面变量
    public FeedbackCloseListener(CplFeedbackActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }

}
