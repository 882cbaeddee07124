package com.q42.android.scrollingimageview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Interface for overriding the used bitmap loader in the ScrollingImageView
 */
public interface ScrollingImageViewBitmapLoader {

    /**
     * @param context Used to access the current Resources
     * @param resourceId The resource id of the drawable to load
     * @return Loaded drawable, or null if the drawable could not (or should not) be loaded
     */
    Bitmap loadDrawable(Context context, int resourceId);
}
