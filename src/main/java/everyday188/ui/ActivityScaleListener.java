/*
 * Animator callback that scales the activity's submit button uniformly, applying each frame's
 * animated value to both the X and Y axes.
 */
package everyday188.ui;

import android.animation.ValueAnimator;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class ActivityScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final Everyday188Activity activity;

    public ActivityScaleListener(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with float values, such as ofFloat; other value types
        // fail here.
        float scale = (Float) animation.getAnimatedValue();
        activity.submitButton.setScaleX(scale);
        activity.submitButton.setScaleY(scale);
    }
}
