/*
 * Handles each tap during the red-packet rain. It bumps the activity's shared rainCount, shows it
 * as "+N", replays the given animator and picks the banner image from the tap count.
 */
package everyday188.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import app.util.StringUtils;
import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

import java.util.Random;

public class RainTapListener implements View.OnClickListener {
    public final Everyday188Activity activity;
    public final TextView scoreText;
    public final ValueAnimator animator;
    public final View rainView;
    public RainTapListener(Everyday188Activity everyday188Activity, TextView scoreView,
                           ValueAnimator valueAnimator, View view) {
        activity=everyday188Activity;
        scoreText=scoreView;
        animator=valueAnimator;
        rainView=view;
    }

    @Override
    public void onClick(View view) {
        // Increments before display and branching, so the first tap shows "+1" and falls in the
        // under-5 branch.
        ++ activity.rainCount;
        scoreText.setText(StringUtils.toBuilder("+").append(activity.rainCount).toString());
        animator.start();

        //文本变化
        if (activity.rainCount < 5) {
            // Counts 1 to 4 land here; 5 to 9, 10 to 14 and 15 to 19 take the next three branches
            // in turn.
            rainView.setBackgroundResource(R.mipmap.tt_rain_text_good);
        } else if (activity.rainCount < 10) {
            rainView.setBackgroundResource(R.mipmap.tt_rain_text_great);
        } else if (activity.rainCount < 15) {
            rainView.setBackgroundResource(R.mipmap.tt_rain_text_comeon);
        } else if (activity.rainCount < 20) {
            rainView.setBackgroundResource(R.mipmap.tt_rain_text_quick);
        } else {
            // From 20 on, only every fifth tap (20, 25, 30, ...) swaps in one of the four images
            // at random; taps in between keep the current image.
            if (activity.rainCount % 5 == 0) {
                int[] randomTxt = new int[]{R.mipmap.tt_rain_text_good, R.mipmap.tt_rain_text_great, R.mipmap.tt_rain_text_comeon, R.mipmap.tt_rain_text_quick};
                try {
                    rainView.setBackgroundResource(randomTxt[new Random().nextInt(4)]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
