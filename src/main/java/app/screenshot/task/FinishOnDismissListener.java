/*
 * Finishes the details activity whenever the dialog it is attached to is dismissed, whatever
 * caused the dismissal; the dialog argument is not used.
 */
package app.screenshot.task;

import android.content.DialogInterface;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final ScreenshotTaskDetailsActivity activity;

    public FinishOnDismissListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
