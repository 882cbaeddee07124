/*
 * Widens the progress bar so that it ends at the horizontal centre of arrow1: left 100 and width
 * 40 give a width of 120. getLeft and getWidth read 0 before layout, so the result depends on
 * running after layout.
 */
package app.screenshot.task;

import android.view.ViewGroup;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskProgress;

public class ProgressWidthUpdater implements Runnable {
    public final ScreenshotTaskProgress progressView;
    public final ViewGroup.LayoutParams layoutParams;

    public ProgressWidthUpdater(ScreenshotTaskProgress progressView, ViewGroup.LayoutParams layoutParams) {

        this.progressView = progressView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        layoutParams.width = progressView.arrow1.getLeft() + progressView.arrow1.getWidth() / 2;
        progressView.progressBar.setLayoutParams(layoutParams);
    }
}
