/*
 * Shows a confirmation dialog asking whether to abandon the task, then closes the popup the click
 * came from. The continue button goes to DismissClickListener and the abandon button to
 * SubmitDialogClickListener, and each gets this listener and the dialog.
 */
package app.screenshot.task;

import android.text.Html;
import android.view.View;
import android.widget.PopupWindow;

import app.dialog.CommonDialog;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class AbandonTaskClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final PopupWindow window;

    public AbandonTaskClickListener(ScreenshotTaskDetailsActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.subTitleView.setText(Html.fromHtml("确定放弃该任务？"));
        dialog.setConfirmButton("继续任务", new DismissClickListener(this, dialog))
                .setCancelButton("放弃", new SubmitDialogClickListener(this, dialog))
                .show();
        // The popup closes whether or not the user answers the dialog.
        window.dismiss();
    }
}
