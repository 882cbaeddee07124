/*
 * Draws a pie-style progress indicator: a translucent disc, a filled wedge for the progress, and
 * optionally the percentage as centred text. Both setters store their value and call invalidate,
 * so they belong on the UI thread. onDraw derives every size from the current view bounds.
 */
package com.alneto.base.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress shown as a filled pie slice over a pale disc, starting at 12 o'clock and running
 * clockwise. Progress is a percentage (0 to 100); the value is also drawn as text in the middle
 * unless setTextEnabled(false).
 */
public class MyFillCircleView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private boolean textEnabled = true;

    public MyFillCircleView(Context context) {
        this(context, null);
    }

    public MyFillCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFillCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(0x33000000);
        fillPaint.setColor(0x99FFD200);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The disc is the largest square that fits, centred along the longer axis; for a 300 x 200
        // view, size is 200 and left is 50.
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawOval(oval, bgPaint);
        // useCenter true closes the arc through the centre, giving a wedge; progress 50 sweeps 180
        // degrees from the top.
        canvas.drawArc(oval, -90, 360f * progress / 100f, true, fillPaint);
        if (textEnabled) {
            // Text size is a quarter of the disc; a 200 px disc gets 50 px text.
            textPaint.setTextSize(size / 4f);
            // ascent is negative and descent positive, so subtracting half their sum from the
            // centre puts the text's visual middle on the disc's centre line.
            float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            // The cast truncates, so 99.9 shows as 99%.
            canvas.drawText((int) progress + "%", oval.centerX(), y, textPaint);
        }
    }
}
