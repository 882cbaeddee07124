/*
 * Draws text with an outline by keeping a second, unattached TextView built from the same
 * attributes. That copy is painted with FILL_AND_STROKE in the stroke colour. measure, layout and
 * draw are passed to the copy before this view handles them, so the copy gets the same size and
 * position and is painted underneath. The copy's text is synced in onMeasure, and its stroke paint
 * and gravity are set in updateConfig.
 */
package com.alneto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.xz.module.common.R;

/**
 * TextView强化，具备可描边的功能
 */
public class StrokeTextView extends AppCompatTextView {
    /**
     * Never added to the view hierarchy; it is sized, placed and drawn only through the overrides
     * below.
     */
    private TextView backGroundText = null;
    private int strokeWidth = 1;
    private int strokeColor;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _init(context, attrs, defStyle);
    }

    private void _init(Context context, AttributeSet attrs, int defStyle) {
        // The same attrs and style give the copy the same text size, font and padding as this
        // view.
        backGroundText = new TextView(context, attrs, defStyle);

        TypedArray tta = context.obtainStyledAttributes(attrs, R.styleable.Common);
        // Without XML values, the stroke is black and 1 px wide.
        strokeColor = tta.getColor(R.styleable.Common_strokeColor, Color.BLACK); // 默认是纯黑
        strokeWidth = tta.getDimensionPixelSize(R.styleable.Common_strokeWidth, 1); // 默认是1

        updateConfig();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        backGroundText.setLayoutParams(layoutParams);
        super.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence textSequence = backGroundText.getText();
        // The text is copied only when it differs, so a change shows in the outline after the next
        // measure pass.
        if (textSequence == null || !textSequence.equals(getText())) {
            backGroundText.setText(getText());
            postInvalidate();
        }
        backGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        backGroundText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first, so this view's normal text covers its inner half.
        backGroundText.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * 用代码更新描边颜色，使用本接口必须手工执行：textView.invalidate() 刷新
     */
    public void setCustomStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateConfig();
    }

    public void updateConfig() {
        TextPaint textPaint = backGroundText.getPaint();
        // The stroke is centred on each glyph edge, so about half of strokeWidth shows outside the
        // text.
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backGroundText.setTextColor(strokeColor);
        // Gravity is copied only when this runs, so a later setGravity on this view does not reach
        // the outline until updateConfig is called again.
        backGroundText.setGravity(getGravity());
    }
}
