/*
 * Clips an image view's drawing to a rounded rectangle. Each corner's radius comes from its own
 * attribute or, when that is absent or zero, from the shared radius. The size is recorded in
 * onLayout, and the clip path is rebuilt on each draw.
 */
package com.nortenex.widget.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.xz.module.lkd.R;

public class RoundCornerImageView extends AppCompatImageView {

    private int defaultRadius = 0;

    private float width, height;

    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;

    public RoundCornerImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, defaultRadius);

        leftTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, defaultRadius);
        rightTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, defaultRadius);
        rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, defaultRadius);

        // A corner value of 0, whether set or missing, falls back to radius; e.g. radius 16 and
        // left_top_radius 8 give corners of 8, 16, 16 and 16.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // topRadius sums the widest left and right corners and is checked against the width;
        // bottomRadius sums the tallest top and bottom corners and is checked against the height.
        int topRadius = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int bottomRadius = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

        // A view that is too small, e.g. 20 px wide with 16 px corners on each side (32 needed),
        // skips the clip and draws square corners.
        if (width >= topRadius && height > bottomRadius) {
            Path path = new Path();
            // The path runs clockwise from the top-left edge, and each corner is a quadratic curve
            // whose control point is that corner of the view.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
