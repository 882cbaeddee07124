/*
 * Runnable that displays an upload item's uploaded screenshot in its thumbnail at icon size.
 * Unlike the sample loader, it passes the stored value to the image loader unresolved.
 */
package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

import app.image.ImageLoader;

public class UploadedImageLoader implements Runnable {
    public final CplFeedbackActivity.UploadItem host;

    public UploadedImageLoader(CplFeedbackActivity.UploadItem parent) {
        this.host = parent;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().display(
                host.screenshot.uploaded,
                host.thumbnail,
                ImageLoader.iconSize,
                ImageLoader.iconSize,
                false);
    }
}
