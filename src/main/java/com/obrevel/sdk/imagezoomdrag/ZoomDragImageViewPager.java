/*
 * A ViewPager that leaves touch events to a zoomed picture so the picture can pan, and that can
 * reset the zoom of every loaded page.
 */
package com.obrevel.sdk.imagezoomdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ImageDetailActivity's pager: pages swipe only while the shown picture is not zoomed.
 */
public class ZoomDragImageViewPager extends ViewPager {

    public ZoomDragImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ZoomDragImageIV current = currentImage();
        if (current != null && current.attacher != null && current.attacher.isZoomed()) {
            // When the pager does not intercept, the drag stays with the picture and pans it; when
            // the picture is not zoomed, the pager takes horizontal drags as page swipes.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Every page's picture back to its fitted size. */
    public void resetZoom() {
        // Only the pages currently held as children are reset.
        for (int i = 0; i < getChildCount(); i++) {
            ZoomDragImageIV image = getChildAt(i).findViewById(com.obrevel.sdk.R.id.content_iv);
            if (image != null && image.attacher != null) {
                image.attacher.reset();
            }
        }
    }

    private ZoomDragImageIV currentImage() {
        // Children include neighbouring off-screen pages, so the current page is found by matching
        // the holder's position against getCurrentItem, not by child index.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ImageDetailActivity.ViewHolder && ((ImageDetailActivity.ViewHolder) tag).position == getCurrentItem()) {
                return ((ImageDetailActivity.ViewHolder) tag).imageView;
            }
        }
        // No match, for example before a page's holder has been tagged, means the pager handles
        // touches as usual.
        return null;
    }
}
