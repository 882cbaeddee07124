package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * The next button of the guide's second step: it shows the third step.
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
