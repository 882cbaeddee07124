/*
 * On a click, dismisses the dialog and then finishes the details activity, ignoring the clicked
 * view. The dialog is dismissed first so it does not outlive the window of the activity it belongs
 * to.
 */
package app.screenshot.task;

import android.view.View;

import app.dialog.CommonDialog;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DismissDialogAndFinishListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final CommonDialog dialog;

    public DismissDialogAndFinishListener(ScreenshotTaskDetailsActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
