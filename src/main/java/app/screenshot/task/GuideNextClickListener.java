/*
 * The listener keeps a strong reference to the details activity and forwards each click to its
 * showGuideStep4.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * The next button of the guide's third step: it shows the last step, on the start button.
 */
public class GuideNextClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public GuideNextClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGuideStep4();
    }
}
