package app.screenshot.task;

import android.graphics.Bitmap;

import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;
import sdk.core.app.image.ImageLoader;

/**
 * Shows a screenshot's sample image, decoding from a local file or loading from a remote address.
 */
public class SampleImageLoader implements Runnable {
    public final UploadScreenshotActivity.ScreenshotHolder holder;

    public SampleImageLoader(UploadScreenshotActivity.ScreenshotHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Local samples are decoded directly at the local size; remote ones go through the
        // loader's URL mapping and remote size.
        if (holder.screenshotBean.isSampleImgLocalUrl) {
            final Bitmap bitmap = ImageLoader.decodeSampledBitmapFromFile(holder.screenshotBean.sample,
                    ImageLoader.localImageSize, ImageLoader.localImageSize, false);
            holder.sampleImage.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().
                    loadImage(ImageLoader.toImageUrl(holder.screenshotBean.sample),
                            holder.sampleImage, ImageLoader.remoteImageSize, ImageLoader.remoteImageSize, false);
        }
    }
}
