/*
 * A ScaleGestureDetector feeds onScale with pinch steps, while onTouch, called for every event,
 * handles drags and taps. Both edit one shared matrix and scale.
 */
package sdkcore.internal.lib.zoom;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.obrevel.sdk.imagezoomdrag.ZoomDragImageIV;

/**
 * Pinch zoom (1x to 4x) and drag for one picture, on the view's image matrix; a tap is a click.
 */
public class ImageViewAttacher extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ZoomDragImageIV imageView;
    public final ScaleGestureDetector detector;
    /**
     * Copied from the view at the first zoom, then changed by scaling and panning.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Total zoom, from 1 to 4; at 1 the view is still on FIT_CENTER.
     */
    public float scale = 1f;
    private float lastX, lastY;
    /**
     * moved stays false for a tap; any move of more than 8 px on either axis sets it.
     */
    private boolean moved;

    public ImageViewAttacher(ZoomDragImageIV imageView) {
        this.imageView = imageView;
        this.detector = new ScaleGestureDetector(imageView.getContext(), this);
    }

    public boolean isZoomed() {
        return scale > 1f;
    }

    /**
     * Drops the matrix and returns to FIT_CENTER, so the next pinch starts from the fitted image
     * again.
     */
    public void reset() {
        scale = 1f;
        matrix.reset();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        // The new total is clamped to 1..4 and the step is what remains. At scale 3, a 1.5 pinch
        // gives 4.5, clamped to 4, so factor is 4/3 and scale ends at 4.
        float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
        if (scale == 1f) {
            // On the first zoom the fitted matrix is copied before switching to MATRIX, so the
            // image does not jump.
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        scale *= factor;
        matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
        imageView.setImageMatrix(matrix);
        return true;
    }

    public boolean onTouch(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current pinch.
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                if (Math.abs(dx) > 8 || Math.abs(dy) > 8) moved = true;
                // Pans only when zoomed and not pinching, by the delta since the last event.
                if (isZoomed() && !detector.isInProgress()) {
                    matrix.postTranslate(dx, dy);
                    imageView.setImageMatrix(matrix);
                }
                // Updated after every move so each delta is per event, not from the touch's start.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up with no move and no pinch, and it becomes a click.
                if (!moved && !detector.isInProgress()) imageView.performClick();
                break;
        }
        // Every event is reported as handled.
        return true;
    }
}
