/*
 * An ImageView that hands every touch to its attacher once one is set, so zoom and pan gestures
 * reach it; without an attacher it behaves like a plain ImageView.
 */
package com.obrevel.sdk.imagezoomdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import sdkcore.internal.lib.zoom.ImageViewAttacher;

/**
 * A picture of ImageDetailActivity that zooms with two fingers and pans once zoomed (its attacher).
 */
public class ZoomDragImageIV extends ImageView {
    public ImageViewAttacher attacher;

    public ZoomDragImageIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return attacher != null ? attacher.onTouch(event) : super.onTouchEvent(event);
    }
}
