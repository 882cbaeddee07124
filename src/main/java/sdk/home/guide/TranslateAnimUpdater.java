/*
 * Slides the activity's slide view in from the right by shrinking its horizontal offset as the
 * animation runs.
 */
package sdk.home.guide;

import android.animation.ValueAnimator;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import ui.toast.DisplayHelper;

public class TranslateAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SDKHomeActivity activity;
    public final ValueAnimator animator;

    public TranslateAnimUpdater(SDKHomeActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = animator.getAnimatedFraction();
        // The offset is 70 dp times the remaining fraction. A fraction of 0 gives 70 dp, 0.5 gives
        // 35 dp, and 1 puts the view back at its layout position.
        activity.slideView.setTranslationX((1.0f - v) * DisplayHelper.getInstance().dp(70.0f));
    }
}
