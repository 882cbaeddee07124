/*
 * Puts a screenshot row's sample image into its image view. A local sample is decoded straight to
 * a bitmap at thumbnail size on the calling thread, while a remote one has its URL resolved and is
 * handed to the shared ImageLoader at icon size.
 */
package app.screenshot.task;

import android.graphics.Bitmap;

import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;
import app.image.ImageLoader;

public class SampleImageLoader implements Runnable {
    public final UploadScreenshotActivity.ScreenshotHolder holder;

    public SampleImageLoader(UploadScreenshotActivity.ScreenshotHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.screenshotBean.isSampleImgLocalUrl) {
            final Bitmap bitmap = ImageLoader.decodeBitmap(holder.screenshotBean.sample,
                    ImageLoader.thumbSize, ImageLoader.thumbSize, false);
            holder.sampleImage.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().
                    display(ImageLoader.resolveUrl(holder.screenshotBean.sample),
                            holder.sampleImage, ImageLoader.iconSize, ImageLoader.iconSize, false);
        }
    }
}
