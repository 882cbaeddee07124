/*
 * When the dialog is cancelled, dismisses the stored CommonDialog and then finishes the details
 * activity, so cancelling leaves the screen.
 */
package app.screenshot.task;

import android.content.DialogInterface;

import app.dialog.CommonDialog;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final CommonDialog dialog;

    public DialogCancelListener(ScreenshotTaskDetailsActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The stored field is used here, not the DialogInterface argument, which shadows it.
        this.dialog.dismiss();
        activity.finish();
    }
}
