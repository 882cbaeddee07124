/*
 * Static helpers that start, resume or pause animators according to their current state, build a
 * scale-and-wobble animation that can restart itself after a delay, and draw an integer as a row
 * of digit images in a LinearLayout. The start and stop helpers work in pairs: a start after a
 * stop resumes from the paused point instead of restarting. The digit helper only inserts views,
 * so the caller clears the container first.
 */
package com.dravanor.widget.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravanor.main.R;

public class UIUtils {

    /**
     * 执行动画器动画
     *
     * @param animatorSet 动画器动画
     */
    public static void startAnimatoerSet(AnimatorSet animatorSet) {
        if (animatorSet == null) {
            return;
        }
        // A set that was never started starts from the beginning, while one already started and
        // paused resumes from where it was paused.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        } else if (!animatorSet.isRunning() || animatorSet.isPaused()) {
            animatorSet.resume();
        }
    }

    /**
     * 停止动画器动画
     *
     * @param animatorSet 动画器动画
     */
    public static void stopAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet == null) {
            return;
        }
        // Pauses only a set that is started, running and not already paused, so a second call or a
        // call on an idle set does nothing, and a following startAnimatoerSet resumes it rather
        // than restarting it.
        if (animatorSet.isStarted() && animatorSet.isRunning() && !animatorSet.isPaused()) {
            animatorSet.pause();
        }
    }

    /**
     * Same start-or-resume rules as startAnimatoerSet, applied to a single ObjectAnimator; null is
     * ignored.
     */
    public static void startAnimatoer(ObjectAnimator animatoer) {
        if (animatoer == null) {
            return;
        }
        if (!animatoer.isStarted()) {
            animatoer.start();
        } else if (!animatoer.isRunning() || animatoer.isPaused()) {
            animatoer.resume();
        }
    }

    /**
     * Pause counterpart of startAnimatoer: only a started, running, unpaused animator is paused,
     * and null or idle animators are left as they are.
     */
    public static void stopAnimator(ObjectAnimator animatoer) {
        if (animatoer == null) {
            return;
        }
        if (animatoer.isStarted() && animatoer.isRunning() && !animatoer.isPaused()) {
            animatoer.pause();
        }
    }

    /**
     * 缩放加左右摇摆的抖动动画
     *
     * @param _view       要执行动画的View对象
     * @param _scale_1    第一变形大小
     * @param _scale_2    第二变形大小
     * @param _angle      旋转初始值
     * @param _durtion    一次动画周期时间ms
     * @param _intervalMs 动画循环间隔
     * @param _loop       是否循环
     * @return 已启动的动画集合，_view 为空时返回 null
     */

    public static AnimatorSet startShakeByPropertyAnim(final View _view, float _scale_1, float _scale_2,
                                                       final float _angle, final long _durtion,
                                                       final int _intervalMs, final boolean _loop) {
        // With no view there is nothing to animate, so callers get null and must check it before
        // keeping or pausing the set.
        if (_view == null)
            return null;
        // Scale over one cycle is 1 at the start, _scale_1 at 25%, _scale_2 held from 50% to 75%,
        // and 1 again at the end. X and Y use the same keyframes, so the view scales evenly, and
        // with both scales 1 it only rotates.
        PropertyValuesHolder ps1 = PropertyValuesHolder.ofKeyframe(ImageView.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.25f, _scale_1),
                Keyframe.ofFloat(.50f, _scale_2), Keyframe.ofFloat(.75f, _scale_2),
                Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder ps2 = PropertyValuesHolder.ofKeyframe(ImageView.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.25f, _scale_1),
                Keyframe.ofFloat(.50f, _scale_2), Keyframe.ofFloat(.75f, _scale_2),
                Keyframe.ofFloat(1f, 1f));

        // Rotation swings between -_angle and +_angle every tenth of the cycle and starts and ends
        // at 0, so loops join smoothly; with _angle 10 and _durtion 1200 the view is at -10° at
        // 120 ms and +10° at 240 ms.
        PropertyValuesHolder ps3 = PropertyValuesHolder.ofKeyframe(ImageView.ROTATION,
                Keyframe.ofFloat(.0f, .0f), Keyframe.ofFloat(.1f, -_angle), Keyframe.ofFloat(.2f, _angle),
                Keyframe.ofFloat(.3f, -_angle), Keyframe.ofFloat(.4f, _angle), Keyframe.ofFloat(.5f, -_angle),
                Keyframe.ofFloat(.6f, _angle), Keyframe.ofFloat(.7f, -_angle), Keyframe.ofFloat(.8f, _angle),
                Keyframe.ofFloat(.9f, -_angle), Keyframe.ofFloat(1f, .0f));
        final ObjectAnimator objectAnimator = ObjectAnimator
                .ofPropertyValuesHolder(_view, ps1, ps2, ps3);
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The delay is set only after a run ends, so the first cycle starts at once and
                // each restarted cycle waits _intervalMs. Looping restarts objectAnimator
                // directly, not the returned set.
                arg0.setStartDelay(_intervalMs);
                if (_loop)
                    objectAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        objectAnimator.setDuration(_durtion);
        final AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator);
        set.start();
        return set;
    }

    /**
     * 创建步数图片
     *
     * @param activity
     * @param line_num_container
     * @param num
     */
    public static void createNumImg(Activity activity, LinearLayout line_num_container, int num) {
        // Each character of the decimal string becomes one FIT_XY ImageView inserted at index i,
        // keeping digit order ahead of existing children: for 305 the views for 3, 0 and 5 go to
        // indexes 0, 1 and 2. Non-digit characters add no view.
        String step = String.valueOf(num);
        for (int i = 0; i < step.length(); i++) {
            char c = step.charAt(i);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            switch (c) {
                case '0':
                    imageView.setImageResource(R.mipmap.bs_img_num_0);
                    line_num_container.addView(imageView, i);
                    break;
                case '1':
                    imageView.setImageResource(R.mipmap.bs_img_num_1);
                    line_num_container.addView(imageView, i);
                    break;
                case '2':
                    imageView.setImageResource(R.mipmap.bs_img_num_2);
                    line_num_container.addView(imageView, i);
                    break;
                case '3':
                    imageView.setImageResource(R.mipmap.bs_img_num_3);
                    line_num_container.addView(imageView, i);
                    break;
                case '4':
                    imageView.setImageResource(R.mipmap.bs_img_num_4);
                    line_num_container.addView(imageView, i);
                    break;
                case '5':
                    imageView.setImageResource(R.mipmap.bs_img_num_5);
                    line_num_container.addView(imageView, i);
                    break;
                case '6':
                    imageView.setImageResource(R.mipmap.bs_img_num_6);
                    line_num_container.addView(imageView, i);
                    break;
                case '7':
                    imageView.setImageResource(R.mipmap.bs_img_num_7);
                    line_num_container.addView(imageView, i);
                    break;
                case '8':
                    imageView.setImageResource(R.mipmap.bs_img_num_8);
                    line_num_container.addView(imageView, i);
                    break;
                case '9':
                    imageView.setImageResource(R.mipmap.bs_img_num_9);
                    line_num_container.addView(imageView, i);
                    break;
                default:
                    break;

            }
        }
    }
}
