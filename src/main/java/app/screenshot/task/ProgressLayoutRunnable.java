/*
 * Sets the progress bar's width from laid-out view positions, then reassigns the params so the new
 * width takes effect.
 */
package app.screenshot.task;

import android.view.ViewGroup;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskProgress;

public class ProgressLayoutRunnable implements Runnable {
    public final ScreenshotTaskProgress progress;
    public final ViewGroup.LayoutParams params;

    public ProgressLayoutRunnable(ScreenshotTaskProgress progress, ViewGroup.LayoutParams params) {
        this.progress = progress;
        this.params = params;
    }

    @Override
    public void run() {
        // Adds step1Layout's right edge, arrow2's left edge and half of arrow1's width, using
        // integer division: 200 + 40 + 31/2 gives 255. These positions read 0 before layout.
        params.width = progress.step1Layout.getRight()
                + progress.arrow2.getLeft()
                + (progress.arrow1.getWidth() / 2);
        progress.progressBar.setLayoutParams(params);
    }
}
