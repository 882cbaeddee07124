/*
 * Draws a circular progress indicator: a filled background disc, a full ring called the slot, and
 * a bar arc whose sweep follows a 0–100 progress value. Attributes are read once in init, the
 * geometry is laid out in onMeasure, and onDraw paints from those shared rects and paints. In mask
 * mode, the background disc is composited over the bar so that the bar shows as a cut-out. The
 * setters change the paints or geometry in place and then invalidate.
 */
package com.nortenex.widget.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xz.module.lkd.R;

public class CircularProgressBar extends View {

    /**
     * SRC_OUT keeps the newly drawn pixels only where the layer is still transparent. Drawing the
     * disc after the bar therefore leaves a hole shaped like the bar.
     */
    private static final Xfermode bgXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    /**
     * barRect is never allocated on its own. setBarDrawParams points it at slotRect or bgRect, so
     * any later update to those rects also moves the bar.
     */
    private RectF barRect, bgRect = new RectF(), slotRect = new RectF();
    private Paint bgPaint, slotPaint, barPaint;

    private float bgRadius;

    /**
     * progress is read as a percentage, where 100 gives a full turn of the bar.
     */
    private float slotWidth, barWidth, progress;
    private int[] colorArray;
    private boolean isMaskBar, barUseCenter;

    public CircularProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // The view renders on a software layer, so the saveLayer and xfermode steps in onDraw
        // composite in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CircularProgressBar);
        slotWidth = typedArray.getDimensionPixelOffset(R.styleable.CircularProgressBar_slotWidth, 5);
        barWidth = typedArray.getDimensionPixelOffset(R.styleable.CircularProgressBar_barWidth, 5);
        int bgColor = typedArray.getColor(R.styleable.CircularProgressBar_bgColor, Color.LTGRAY);
        int slotColor = typedArray.getColor(R.styleable.CircularProgressBar_slotColor, Color.LTGRAY);
        int barColor = typedArray.getColor(R.styleable.CircularProgressBar_barColor, Color.LTGRAY);
        BarStyle barStyle = BarStyle.valueOfInteger(typedArray.getInteger(
                R.styleable.CircularProgressBar_barStyle, BarStyle.RING.value()));
        isMaskBar = typedArray.getBoolean(R.styleable.CircularProgressBar_isMaskBar, false);
        // A result of -1 for either end color leaves colorArray null, and the bar then uses the
        // single barColor.
        int barStartColor = typedArray.getColor(R.styleable.CircularProgressBar_barStartColor, -1);
        int barEndColor = typedArray.getColor(R.styleable.CircularProgressBar_barEndColor, -1);
        progress = typedArray.getInteger(R.styleable.CircularProgressBar_progress, 0);

        // init paint
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(slotWidth);

        slotPaint = new Paint();
        slotPaint.setStyle(Paint.Style.STROKE);
        slotPaint.setStrokeCap(Paint.Cap.ROUND);
        slotPaint.setAntiAlias(true);
        slotPaint.setDither(true);
        slotPaint.setStrokeWidth(slotWidth);
        slotPaint.setColor(slotColor);

        barPaint = new Paint();
        // This call must run after barPaint is created and after slotRect and bgRect exist,
        // because it sets the bar's style and aliases barRect.
        setBarDrawParams(barStyle);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setAntiAlias(true);
        barPaint.setDither(true);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(barColor);

        if (barStartColor == -1 || barEndColor == -1) colorArray = null;
        else colorArray = new int[] {barStartColor, barEndColor};

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int maxHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Subtracting the wider stroke keeps half of each stroke inside the padded area. For
        // example, with a 200x160 inner area and strokes of 10 and 12, the diameter is 148, left
        // is paddingLeft + 26, and top is paddingTop + 6.
        int bgDiameter = (int) (Math.min(maxWidth, maxHeight) - Math.max(slotPaint.getStrokeWidth(), barPaint.getStrokeWidth()));
        int left = getPaddingLeft() + (maxWidth - bgDiameter) / 2;
        int top = getPaddingTop() + (maxHeight - bgDiameter) / 2;

        // bgRect
        bgRect.left = left;
        bgRect.top = top;
        bgRect.right = left + bgDiameter;
        bgRect.bottom = top + bgDiameter;

        // The radius is cached for onDraw, which centers the disc at the rect's left and top plus
        // this radius.
        bgRadius = (bgRect.right - bgRect.left) / 2f;

        // The slot rect depends on bgRect, so it must be recomputed after bgRect is set.
        clacRingRect();

        // Setting the shader here rebuilds any gradient that was created before measurement, when
        // getMeasuredWidth may still have been zero.
        if (colorArray != null && colorArray.length > 1) {
            barPaint.setShader(new LinearGradient(
                    0, 0, 0, getMeasuredWidth(), colorArray, null, Shader.TileMode.MIRROR));
        }

    }

    private void clacRingRect() {
        // Insetting by half the slot stroke keeps the ring's outer edge on the bgRect boundary.
        float paddingAdd = slotWidth / 2;
        slotRect.left = bgRect.left + paddingAdd;
        slotRect.top = bgRect.top + paddingAdd;
        slotRect.right = bgRect.right - paddingAdd;
        slotRect.bottom = bgRect.bottom - paddingAdd;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isMaskBar) {

            // The layer is limited to bgRect, so the SRC_OUT step only affects pixels inside the
            // disc's bounds.
            canvas.saveLayer(bgRect, null, Canvas.ALL_SAVE_FLAG);
            // The arc starts at 270 degrees, the top of the circle, and sweeps clockwise. A
            // progress of 25 gives a sweep of 90 degrees, ending at the right side.
            canvas.drawArc(barRect, 270, progress * 360 / 100, barUseCenter, barPaint);
            // The xfermode is set only for this single draw and cleared right after, so the
            // non-mask branch draws the disc normally.
            bgPaint.setXfermode(bgXfermode);
            canvas.drawCircle(bgRect.left + bgRadius, bgRect.top + bgRadius, bgRadius, bgPaint);
            bgPaint.setXfermode(null);
            canvas.restore();

        } else {

            canvas.drawCircle(bgRect.left + bgRadius, bgRect.top + bgRadius, bgRadius, bgPaint);
            canvas.drawArc(slotRect, 0, 360, false, slotPaint);
            canvas.drawArc(barRect, 270, progress * 360 / 100, barUseCenter, barPaint);

        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgress(float progress, long duration) {
        // A zero or negative duration applies the value immediately with no animation.
        if (duration <= 0) setProgress(progress);
        else {
            // The animation starts from the current progress, which may itself be mid-animation.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progress, progress);
            valueAnimator.addUpdateListener(animation -> {
                this.progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            // The overshoot interpolator briefly carries progress past the target before it
            // settles, so the sweep can exceed the target for a moment.
            valueAnimator.setInterpolator(new OvershootInterpolator());
            valueAnimator.setDuration(duration);
            valueAnimator.start();
        }
    }

    /**
     * The argument is a color resource id, resolved through the context, not a raw color.
     */
    public void setBgColor(@ColorRes int colorResId) {
        bgPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        invalidate();
    }

    public void setSlotWidth(int slotWidth) {
        slotPaint.setStrokeWidth(slotWidth);
        this.slotWidth = slotWidth;
        // Only slotWidth shapes slotRect, so the rect is recomputed here. bgRect is not
        // recalculated until the next measure.
        clacRingRect();
        invalidate();
    }

    public void setSlotColor(@ColorRes int colorResId) {
        slotPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        barPaint.setStrokeWidth(barWidth);
        this.barWidth = barWidth;
        clacRingRect();
        invalidate();
    }

    public void setBarColor(@ColorRes int colorResId) {
        barPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        // Clearing colorArray and the shader stops the next onMeasure from restoring the earlier
        // gradient.
        colorArray = null;
        barPaint.setShader(null);
        invalidate();
    }

    public void setBarColor(@ColorRes int barStartColor, @ColorRes int barEndColor) {
        colorArray = new int[] {ContextCompat.getColor(
                getContext(), barStartColor), ContextCompat.getColor(getContext(), barEndColor)};
        // If the view has not been measured yet, getMeasuredWidth is zero, and onMeasure later
        // rebuilds this gradient from colorArray.
        barPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), colorArray,
                null, Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setBarColor(int[] barColors) {
        // Arrays with fewer than two entries are ignored, leaving the current bar coloring
        // unchanged.
        if (barColors == null || barColors.length < 2) return;

        colorArray = new int[barColors.length];
        // Each entry is a color resource id and is resolved to a color before the gradient is
        // built.
        for (int i = 0; i < barColors.length; i++) colorArray[i] = ContextCompat.getColor(getContext(), barColors[i]);

        barPaint.setShader(new LinearGradient(0, 0, 0,
                getMeasuredWidth(), colorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setBarStyle(BarStyle barStyle) {
        setBarDrawParams(barStyle);
        invalidate();
    }

    private void setBarDrawParams(BarStyle barStyle) {
        // RING strokes along slotRect without joining the center. Any other value, including a
        // null from valueOfInteger, fills a pie-shaped sector over bgRect.
        if (barStyle == BarStyle.RING) {
            barPaint.setStyle(Paint.Style.STROKE);
            barUseCenter = false;
            barRect = slotRect;
        } else {
            barPaint.setStyle(Paint.Style.FILL);
            barUseCenter = true;
            barRect = bgRect;
        }
    }

    public enum  BarStyle {

        RING("RING", 1),
        SECTOR("SECTOR", 2),
        ;

        private final String name;
        private final int value;

        // private construct
        BarStyle(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Maps the integer stored in the barStyle attribute back to a constant. Values other than
         * 1 or 2 yield null.
         */
        public static BarStyle valueOfInteger(int value) {
            switch (value) {
                case 1:
                    return RING;
                case 2:
                    return SECTOR;
                default:
                    return null;
            }
        }

        public static BarStyle valueOfString(String barStyle) {
            switch (barStyle) {
                case "RING":
                    return RING;
                case "SECTOR":
                    return SECTOR;
                default:
                    return null;
            }
        }

        public int value() {
            return value;
        }

        @NonNull
        @Override
        public String toString() {
            // The result has the form value_name, for example 1_RING.
            return value + "_" + name;
        }

    }
}
