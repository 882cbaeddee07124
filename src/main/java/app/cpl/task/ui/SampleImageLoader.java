/*
 * Runnable that resolves an upload item's sample screenshot path to a full URL. It then displays
 * that image in the item's sample view at the loader's icon size.
 */
package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

import app.image.ImageLoader;

public class SampleImageLoader implements Runnable {
    public final CplFeedbackActivity.UploadItem host;

    public SampleImageLoader(CplFeedbackActivity.UploadItem parent) {
        this.host = parent;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().display(
                ImageLoader.resolveUrl(host.screenshot.sample),
                host.sampleImage,
                ImageLoader.iconSize,
                ImageLoader.iconSize,
                false);
    }
}
