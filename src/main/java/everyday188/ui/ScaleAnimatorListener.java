/*
 * Animator callback that scales the Everyday188Dialog confirm button uniformly, copying each
 * frame's float value to both X and Y scale.
 */
package everyday188.ui;

import android.animation.ValueAnimator;

public class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Everyday188Dialog holder;

    public ScaleAnimatorListener(Everyday188Dialog holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs an animator built with float values; any other value type fails the cast.
        float scale = (Float) animation.getAnimatedValue();
        holder.confirmButton.setScaleX(scale);
        holder.confirmButton.setScaleY(scale);
    }
}
