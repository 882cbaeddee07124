package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * Forwards any click to finishIfRequested(true) on the details activity. The clicked view is ignored.
 */
public class ActionClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public ActionClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishIfRequested(true);
    }
}
