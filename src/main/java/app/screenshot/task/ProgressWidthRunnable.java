/*
 * Stretches the progress bar to end at step3Layout's right edge, read at the moment run executes.
 */
package app.screenshot.task;

import android.view.ViewGroup;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskProgress;

public class ProgressWidthRunnable implements Runnable {
    public final ScreenshotTaskProgress progress;
    public final ViewGroup.LayoutParams params;

    public ProgressWidthRunnable(ScreenshotTaskProgress progress, ViewGroup.LayoutParams params) {
        this.progress = progress;
        this.params = params;
    }

    @Override
    public void run() {
        params.width = progress.step3Layout.getRight();
        // Calling setLayoutParams again lays the bar out with its changed width, which changing
        // the field alone does not request.
        progress.progressBar.setLayoutParams(params);
    }
}
