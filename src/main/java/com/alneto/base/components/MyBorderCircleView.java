/*
 * Draws a ring-shaped progress indicator sized to the smaller side of the view and centred in it.
 * setProgress stores the value and asks for a redraw, and onDraw recomputes the stroke and bounds
 * from the current size on every draw.
 */
package com.alneto.base.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress shown as a ring: a grey track with a coloured arc from 12 o'clock, clockwise.
 * Progress is a percentage (0 to 100).
 */
public class MyBorderCircleView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public MyBorderCircleView(Context context) {
        this(context, null);
    }

    public MyBorderCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBorderCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0xFFE0E0E0);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFF7E00);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the ring's outer size; a 100 px view gets a 10 px stroke.
        float stroke = size / 10f;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // A stroke straddles its path, so the oval is inset by half a stroke on each side to keep
        // the ring's outer edge on the square. For a 200 x 100 view: size 100, stroke 10, left
        // (200 - 100 + 10) / 2 = 55, top 5, giving an oval from 55 to 145 across and 5 to 95 down.
        float left = (getWidth() - size + stroke) / 2f;
        float top = (getHeight() - size + stroke) / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The sweep is progress per hundred of a full turn, starting at -90 degrees (the top);
        // progress 25 gives a 90 degree arc.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, arcPaint);
    }
}
