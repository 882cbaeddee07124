/*
 * Finishes the upload screenshot activity on any click, closing that screen; the clicked view is
 * ignored.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

public class SuccessClickListener implements View.OnClickListener {
    public final UploadScreenshotActivity activity;

    public SuccessClickListener(UploadScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
