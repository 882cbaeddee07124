/*
 * Animator callback that grows the activity's progress view. Each frame sets its layout width to
 * the animated float, truncated to whole pixels, then reapplies the params so the new width is
 * laid out.
 */
package everyday188.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public class WidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final RewardBarAnimator holder;

    public WidthAnimatorListener(RewardBarAnimator holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = holder.activity.progressView.getLayoutParams();
        params.width = ((Float) animation.getAnimatedValue()).intValue();
        holder.activity.progressView.setLayoutParams(params);
    }
}
