/*
 * Update listener that applies the animator's current float value as both the X and Y scale of the
 * target view, so the view grows or shrinks evenly. The activity argument is not kept.
 */
package everyday188.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public ScaleAnimationListener(Everyday188Activity everyday188Activity, View targetView) {
        view=targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = (float)valueAnimator.getAnimatedValue();
        view.setScaleX(f);
        view.setScaleY(f);
    }
}
