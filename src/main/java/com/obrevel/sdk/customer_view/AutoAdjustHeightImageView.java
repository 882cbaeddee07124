/*
 * Sizes an ImageView so its height keeps the bitmap's aspect ratio at whatever width it gets. Both
 * onMeasure and setImageDrawable first refresh imageWidth and imageHeight from the drawable, then
 * take height as width times imageHeight over imageWidth; setLayoutParams forwards each params
 * object to mirrorView.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 会根据宽度，和图片的大小来计算图片的高度
 * 
 */
public class AutoAdjustHeightImageView extends ImageView {

    /** 图片本来的大小 **/
    public int imageWidth;
    public int imageHeight;
    /** 跟随本视图布局参数的视图 **/
    public View mirrorView;

    public AutoAdjustHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the size only from a BitmapDrawable; with no drawable, or another drawable type whose
     * cast throws and is caught, the fields keep whatever they last held.
     */
    private void getImageSize() {
        try {
            Drawable d = this.getDrawable();
            if (d != null) {
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getImageSize();
        if (imageWidth != 0 && imageHeight != 0) {
            // Integer math truncates: a 1080-wide view showing a 600x400 bitmap gets 1080*400/600
            // = 720.
            int layoutHeight = this.getMeasuredWidth() * imageHeight / imageWidth;
            this.setMeasuredDimension(this.getMeasuredWidth(), layoutHeight);
        }

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        getImageSize();
        if (imageWidth != 0 && imageHeight != 0) {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            if (params == null) {
                return;
            }
            // Before the first measure pass the measured width is 0, so nothing changes here and
            // onMeasure sets the height later.
            int sw = this.getMeasuredWidth();
            if (sw <= 0) {
                return;
            }
            params.width = sw;
            int layoutHeight = params.width * imageHeight / imageWidth;
            params.height = layoutHeight;
            this.setLayoutParams(params);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (mirrorView != null) {
            // The mirror receives the same params instance, so later edits to it affect both
            // views.
            this.mirrorView.setLayoutParams(params);
        }
    }
}
