/*
 * Runs on a worker for one pager page, then posts its view updates to the main thread.
 */
package sdkcore.internal.lib.zoom;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import app.core.ApiClient;
import app.core.AppRuntime;
import app.image.ImageLoader;

/**
 * Loads one page's picture off the main thread: a local file is decoded (and kept in the
 * screen's cache), a remote one goes to the image loader; the page's spinner then hides.
 */
public class ImageLoadTask implements Runnable {
    public final ImageDetailActivity.ScreenshotPagerAdapter adapter;
    public final ImageDetailActivity.ViewHolder holder;

    public ImageLoadTask(ImageDetailActivity.ScreenshotPagerAdapter adapter, ImageDetailActivity.ViewHolder holder, int pathType) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The page's position is read from the holder when the task runs.
        final String path = adapter.paths.get(holder.position);
        // Callers pass either type for local picks, so the path itself tells: a file on the device
        // is decoded, anything else is an address for the image loader.
        final boolean remote = path.startsWith("http") || !new File(path).isFile();
        // Decoding happens on this worker thread, bounded by twice thumbSize on each side. For
        // example, a thumbSize of 200 bounds the decode to 400 by 400.
        final Bitmap bitmap = remote ? null : ImageLoader.decodeBitmap(path, ImageLoader.thumbSize * 2, ImageLoader.thumbSize * 2, true);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main handler; bitmap and remote are final so this posted runnable
                // can capture them.
                if (remote) {
                    ImageLoader.getInstance().display(ImageLoader.resolveUrl(path), holder.imageView);
                } else if (bitmap != null) {
                    // A failed decode leaves the image as it was, and the spinner still hides
                    // below. The cache is keyed by page position, and the view's context must be
                    // the ImageDetailActivity for the cast.
                    holder.imageView.setImageBitmap(bitmap);
                    ((ImageDetailActivity) holder.imageView.getContext()).bitmapCache.put(holder.position, bitmap);
                }
                holder.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
