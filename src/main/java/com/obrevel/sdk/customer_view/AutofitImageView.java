/*
 * Makes an ImageView's height follow its measured width in a fixed designHeight to designWidth
 * ratio read from the myns styleable, ignoring the height spec.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obrevel.sdk.R;

public class AutofitImageView extends ImageView {
    public int designHeight;
    public int designWidth;

    public AutofitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.myns);
        //获取自定义属性值
        designHeight = (int) typedArray.getDimension(R.styleable.myns_height, 525.0F);
        designWidth = (int) typedArray.getDimension(R.styleable.myns_designWidth, 720.0F);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer math truncates: width 1080 with the defaults gives 1080*525/720 = 787.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * designHeight / designWidth);
    }

    public AutofitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }
}
