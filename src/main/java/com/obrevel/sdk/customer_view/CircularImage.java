/*
 * Draws the view's bitmap clipped to a circle centred in the view, with a radius of half the
 * shorter side. Each onDraw wraps the bitmap in a clamped BitmapShader, scales it to the view and
 * paints the circle with the shared anti-aliased paint. super.onDraw is never called, so drawables
 * that are not bitmaps draw nothing.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImage extends ImageView {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        Bitmap b = null;
        if (drawable instanceof BitmapDrawable) {
            b = ((BitmapDrawable) drawable).getBitmap();
        }
        if (b == null) {
            return;
        }

        RectF drawableRect = new RectF(drawable.getBounds());

        BitmapShader bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 将位图缩放到视图大小
        try {
            Matrix shaderMatrix = new Matrix();
            // Stretches the bitmap separately on each axis: drawable bounds of 200x100 in a
            // 400x400 view give scales 2 and 4, so the image can be distorted.
            shaderMatrix.setScale(getWidth() / drawableRect.right, getHeight() / drawableRect.bottom);
            bitmapShader.setLocalMatrix(shaderMatrix);
        } catch (Exception e) {
        }

        paint.setShader(bitmapShader);

        canvas.drawCircle((getRight() - getLeft()) * 0.5f,
                (getBottom() - getTop()) * 0.5f,
                Math.min(getWidth(), getHeight()) / 2.0f, paint
        );
    }
}
