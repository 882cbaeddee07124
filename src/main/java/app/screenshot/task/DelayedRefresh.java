/*
 * Reloads the holder's uploaded image into its chosenImage view, with ImageLoader.iconSize as both
 * width and height. As a Runnable it can be posted to run later.
 */
package app.screenshot.task;

import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

import app.image.ImageLoader;

public class DelayedRefresh implements Runnable {
    public final UploadScreenshotActivity.ScreenshotHolder holder;

    public DelayedRefresh(UploadScreenshotActivity.ScreenshotHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The holder's fields are read when run executes, not at construction, so the latest
        // uploaded value is shown.
        ImageLoader.getInstance().display(
                holder.screenshotBean.uploaded,
                holder.chosenImage,
                ImageLoader.iconSize,
                ImageLoader.iconSize,
                false
        );
    }
}
