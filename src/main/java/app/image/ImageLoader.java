/*
 * Loads images for the task screens. Remote or server-relative urls go through Glide into views,
 * while local files are decoded with BitmapFactory. resolveUrl and toLocalUri prepare strings
 * before they are displayed, and one shared instance comes from getInstance.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.core.ApiClient;

/**
 * The task SDK's image loading (Glide): remote urls into views, local files into small bitmaps.
 */
public class ImageLoader {
    /** The most pixels a shown icon or remote image is decoded to, per side. */
    public static int iconSize = 400;
    /** The most pixels a local screenshot thumbnail is decoded to, per side. */
    public static int thumbSize = 480;
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** A path the server gives relative to its host becomes a full url. */
    public static String resolveUrl(String url) {
        if (url == null || url.startsWith("http") || url.startsWith("file:")) return url;
        // Exactly one slash joins the base and the path: with base B, both "img/a.png" and
        // "/img/a.png" become B + "/img/a.png".
        return ApiClient.getBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
    }

    public static String toLocalUri(String path) {
        return path != null && path.startsWith("/") ? "file://" + path : path;
    }

    /** Decodes a local image, sampled down to about width x height. */
    public static Bitmap decodeBitmap(String path, int width, int height, boolean keepLarger) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The url stays on the view as its tag: a tap on the image opens it from there. */
    public void display(String url, ImageView view, int width, int height, boolean keepLarger) {
        // The tag is set before the load starts, so it holds the url even when loading fails.
        view.setTag(url);
        Glide.with(view).load(url).override(width, height).into(view);
    }

    /** An ImageView shows the image; any other view gets it as its background. */
    public void display(String url, View view) {
        if (view instanceof ImageView) {
            Glide.with(view).load(url).into((ImageView) view);
            return;
        }
        // Glide's into() takes an ImageView or a Target, so other views get a CustomViewTarget; a
        // failed load leaves the background as it was.
        Glide.with(view).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // When Glide clears the request, the placeholder becomes the background, and a
                // null placeholder removes the background.
                view.setBackground(placeholder);
            }
        });
    }

    /** The image at a local path or file:// uri at full size. */
    public Bitmap getCachedBitmap(String uri) {
        return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
    }
}
