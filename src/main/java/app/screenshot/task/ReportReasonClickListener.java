/*
 * Sends a problem report for a screenshot task from a dialog of radio buttons. The checked button
 * picks one fixed reason text, which goes to the presenter together with a FeedbackResultCallback
 * built around this listener, so the callback can reach the activity and dialog held here.
 */
package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import app.core.ApiClient;

public class ReportReasonClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final RadioGroup group;
    public final View rootView;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final AlertDialog dialog;

    public ReportReasonClickListener(ScreenshotTaskDetailsActivity activity, RadioGroup group,
                                     View rootView, TextView label1, TextView label2,
                                     TextView label3, AlertDialog dialog) {
        this.activity = activity;
        this.group = group;
        this.rootView = rootView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // RadioGroup returns -1 when nothing is checked, which matches no button id and falls to
        // the final branch, showing a toast instead of sending a report.
        int id = group.getCheckedRadioButtonId();
        // Built before the choice is checked, so it exists even when no request is made.
        FeedbackResultCallback feedbackCallback = new FeedbackResultCallback(this);
        if (id == R.id.radio_btn_1) {
            activity.presenter.requestWithCallback("示例图与实际所需截图对不上", feedbackCallback);
        } else if (id == R.id.radio_btn_2) {
            activity.presenter.requestWithCallback("任务要求与实际操作步骤对不上", feedbackCallback);
        } else if (id == R.id.radio_btn_3) {
            activity.presenter.requestWithCallback("任务下载不了或打开链接失败", feedbackCallback);
        } else if (id == R.id.radio_btn_4) {
            activity.presenter.requestWithCallback("其他情况", feedbackCallback);
        } else {
            ApiClient.showToast("请选择错误选项");
        }
    }
}
