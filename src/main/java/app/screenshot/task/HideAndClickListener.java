package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class HideAndClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;

    public HideAndClickListener(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hides the guide mask first, then clicks downloadButton, which runs its listener.
        activity.guideLayout.setVisibility(View.GONE);
        activity.downloadButton.performClick();
    }
}
