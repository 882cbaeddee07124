/*
 * Runnable that animates the reward progress bar from zero to the share of the progress layout's
 * width given by model.balance, over one second with no repeat. It hands each frame to a
 * WidthAnimatorListener.
 */
package everyday188.ui;

import android.animation.ValueAnimator;

import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;

public class RewardBarAnimator implements Runnable {
    public final Everyday188Activity activity;
    public final Everyday188ModelBean model;

    public RewardBarAnimator(Everyday188Activity everyday188Activity, Everyday188ModelBean modelBean) {
        activity=everyday188Activity;
        model=modelBean;
    }

    @Override
    public void run() {
        // Balance is measured against 10 and the product is truncated, so a 1000 px layout with
        // balance 2.5 targets 250 px; a zero width before layout gives a target of 0.
        ValueAnimator widthAnimator = ValueAnimator.ofFloat(0,
                (int)((activity.progressLayout.getWidth()) * (model.balance / 10.0f)));

        widthAnimator.addUpdateListener(new WidthAnimatorListener(this));

        widthAnimator.setDuration(1000);
        widthAnimator.setRepeatCount(0);
        widthAnimator.start();
    }
}
