// Stand-in for Q42's ScrollingImageView (com.q42:android-scrollingimageview, on jcenter only):
// a view that scrolls its background drawable sideways in a loop between start() and stop().
// The hand-written R beside the project's sources keeps the library's attr ids; this stand-in
// reads no attributes.
package com.q42.android.scrollingimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingImageView extends View {
    private static final float SPEED = 2f;
    private boolean started = true;
    private float offset;

    public ScrollingImageView(Context context) {
        super(context);
    }

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (!started) {
            started = true;
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        started = false;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable scene = getBackground();
        int width = getWidth();
        if (scene == null || width == 0) {
            super.draw(canvas);
            return;
        }
        scene.setBounds(0, 0, width, getHeight());
        canvas.save();
        canvas.translate(-offset, 0);
        scene.draw(canvas);
        canvas.translate(width, 0);
        scene.draw(canvas);
        canvas.restore();
        if (started) {
            offset = (offset + SPEED) % width;
            postInvalidateOnAnimation();
        }
    }
}
