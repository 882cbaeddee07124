package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * The back control hands navigation to the activity's goBack.
 */
public class ReturnClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public ReturnClickListener(ScreenshotTaskDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGuideStep3();
    }
}
