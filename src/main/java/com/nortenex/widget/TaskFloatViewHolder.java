/*
 * Drives a floating task overlay: three red-pack bubble views, a reading-reward panel with a
 * circular progress bar, and a bottom progress card. The constructor finds all views under one
 * root, hides the reward and bottom-card amounts, and forwards taps on the progress bar and the
 * close icon to an IFloatViewEventListener. Tips text pulses on a 3 s timer by chaining a zoom-in
 * and a zoom-out animation. playReadGoldAnim plays a frame animation, then swaps in the settled
 * reward labels 1 s later. Both timers post their UI work to the main looper, and onDestroy
 * cancels them.
 */
package com.nortenex.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xz.module.lkd.R;
import com.alneto.http.bean.TaskItem;
import com.alneto.utils.LogUtils;
import com.nortenex.widget.tools.AnimationDrawableCallback;
import com.nortenex.widget.tools.CircularProgressBar;
import com.prireto.hongbao.MyHongBaoView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 悬浮任务控制器
 */
public class TaskFloatViewHolder {
    private final static String TAG = TaskFloatViewHolder.class.getSimpleName();

    private final Context context;
    private final ConstraintLayout clRoot;
    private final MyHongBaoView ctrlRedpack1, ctrlRedpack2, ctrlRedpack3;
    private final ConstraintLayout clReadInfo;
    private final CircularProgressBar pbRead;
    private final TextView tvReadGold, tvReadGold1, tvReadTimes, tvReadTips;
    private final ImageView ivReadGold, ivReadGold1;
    private final ConstraintLayout clBottomInfo;
    private final TextView tvBottomTitle, tvBottomSubTitle, tvBottomGold, tvBottomCoupon, tvBottomProgress;
    private final ImageView ivBottomGold, ivBottomCoupon, ivBottomClose;
    /**
     * Timer tasks run off the main thread, so each one posts to a main-looper Handler before
     * touching views; each field holds at most one live timer, cleared by its clear method.
     */
    private Timer goldAnimTimer = null;
    private Timer tipsAnimTimer = null;
    private IFloatViewEventListener listener;
    /**
     * Loaded once and reused; both share tipsAnimListener, which starts the zoom-out when the
     * zoom-in ends.
     */
    private final Animation animZoomIn, animZoomOut;
    private final TipsAnimListener tipsAnimListener;

    /**
     * True only when the layout contains a view with id flg_zc; it picks the frame animation
     * resource in playReadGoldAnim.
     */
    private boolean isZC = false;

    public interface IFloatViewEventListener {
        void onReadRewardClicked();
        void onClosedBottomInfo();
    }

    public TaskFloatViewHolder(View rootView, Context context) {
        this.context = context;

        clRoot = rootView.findViewById(R.id.cl_task_float_root);
        //3个气泡
        ctrlRedpack1 = rootView.findViewById(R.id.ctrl_redpack1);
        ctrlRedpack2 = rootView.findViewById(R.id.ctrl_redpack2);
        ctrlRedpack3 = rootView.findViewById(R.id.ctrl_redpack3);

        clReadInfo = rootView.findViewById(R.id.cl_read_info);
        pbRead = rootView.findViewById(R.id.pb_read);
        tvReadGold = rootView.findViewById(R.id.tv_read_gold);
        ivReadGold = rootView.findViewById(R.id.iv_read_gold);
        tvReadGold1 = rootView.findViewById(R.id.tv_read_gold_1);
        ivReadGold1 = rootView.findViewById(R.id.iv_read_gold_1);
        tvReadTimes = rootView.findViewById(R.id.tv_read_times);
        tvReadTips = rootView.findViewById(R.id.tv_read_tips);
        // Tips start hidden, and the reward amount shown after the frame animation stays hidden
        // until playReadGoldAnim reveals it.
        tvReadTips.setVisibility(View.GONE);

        ivReadGold.setVisibility(View.GONE);
        tvReadGold.setVisibility(View.GONE);

        clBottomInfo = rootView.findViewById(R.id.cl_bottom_info);
        tvBottomTitle = rootView.findViewById(R.id.tv_bottom_title);
        tvBottomSubTitle = rootView.findViewById(R.id.tv_bottom_sub_title);
        tvBottomGold = rootView.findViewById(R.id.tv_bottom_gold);
        tvBottomCoupon = rootView.findViewById(R.id.tv_bottom_coupon);
        ivBottomGold = rootView.findViewById(R.id.iv_bottom_gold);
        ivBottomCoupon = rootView.findViewById(R.id.iv_bottom_coupon);
        tvBottomProgress = rootView.findViewById(R.id.tv_bottom_progress);
        ivBottomClose = rootView.findViewById(R.id.iv_bottom_close);
        // The bottom gold and coupon views stay hidden until setBottomInfo finds that kind of
        // reward.
        ivBottomGold.setVisibility(View.GONE);
        tvBottomGold.setVisibility(View.GONE);
        ivBottomCoupon.setVisibility(View.GONE);
        tvBottomCoupon.setVisibility(View.GONE);

        // The progress bar itself acts as the reward button; taps before setClickRewardListener is
        // called are only logged.
        pbRead.setOnClickListener(v -> {
            LogUtils.i(TAG, "clicked reward button");
            if (listener != null) listener.onReadRewardClicked();
        });

        ivBottomClose.setOnClickListener(v -> {
            // The card is hidden before the listener runs, so the listener sees it already gone.
            showBottomInfo(false);
            if (listener != null) listener.onClosedBottomInfo();
        });

        animZoomIn = AnimationUtils.loadAnimation(context, R.anim.lkd_tips_zoom_in);
        animZoomOut = AnimationUtils.loadAnimation(context, R.anim.lkd_tips_zoom_out);
        tipsAnimListener = new TipsAnimListener();
        animZoomIn.setAnimationListener(tipsAnimListener);
        animZoomOut.setAnimationListener(tipsAnimListener);

        isZC = rootView.findViewById(R.id.flg_zc) != null;
    }

    public void setClickRewardListener(IFloatViewEventListener l) {
        listener = l;
    }

    public void showBubble1(boolean isShow) {
    }

    public void setBubbleInfo1(int status) {
        ctrlRedpack1.setTaskId(status);
    }

    public void showBubble2(boolean isShow) {
    }

    public void setBubbleInfo2(int status) {
        ctrlRedpack2.setTaskId(status);
    }

    public void showBubble3(boolean isShow) {
    }

    public void setBubbleInfo3(int status) {
        ctrlRedpack3.setTaskId(status);
    }

    public void showReadInfo(boolean isShow) {
        showView(clReadInfo, isShow);
    }

    public void setReadInfo(TaskItem t){
        if(t == null) {
            LogUtils.w(TAG, "setReadInfo fail, error: task is null");
            return;
        }

        // Both reward labels get the same "+amount" text: tvReadGold appears right after the frame
        // animation, tvReadGold1 once the sequence settles.
        tvReadGold.setText("+"+t.reward.getAssetStr());
        tvReadGold1.setText("+"+t.reward.getAssetStr());
        // times_crt at or below zero swaps the counter for a come-back-tomorrow label.
        if (t.times_crt <= 0) {
            tvReadTimes.setText("明日再来");
            showReadTimes(true);
        } else {
            // The int subtraction runs before string concatenation, so times_total 10 and
            // times_crt 3 give "7/10".
            tvReadTimes.setText(t.times_total-t.times_crt+"/"+t.times_total);
            showReadTimes(true);
        }

        //读资讯进度条
        pbRead.setProgress(t.pro_crt);
    }

    public void setReadProgress(float progress) {
        pbRead.setProgress(progress);
    }

    public void showReadTimes(boolean isShow) {
        showView(tvReadTimes, isShow);
    }

    public void setReadTips(String s) {
        tvReadTips.setText(s);
    }

    /**
     * Each show first cancels any running pulse timer, so only one loop exists; the first pulse
     * comes after 3000 ms, then every 3000 ms until hidden or destroyed.
     */
    public void showReadTips(boolean isShow) {
        showView(tvReadTips, isShow);
        if (isShow) {
            final Handler handler = new Handler(Looper.getMainLooper());
            clearTipsTimer();
            tipsAnimTimer = new Timer();
            tipsAnimTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 此处执行轮询任务
                    handler.post(() -> {
                        // Each tick restarts the zoom-in; TipsAnimListener follows it with the
                        // zoom-out, giving one pulse per tick.
                        tvReadTips.startAnimation(animZoomIn);
                    });
                }
            }, 3000, 3000);
        }else{
            clearTipsTimer();
        }
    }

    /**
     * Sequence: hide the settled labels, show the frame animation, show tvReadGold when it
     * completes, then after 1000 ms stop it and show the settled labels again.
     */
    public void playReadGoldAnim() {
        tvReadGold1.setVisibility(View.GONE);
        ivReadGold1.setVisibility(View.GONE);
        ivReadGold.setVisibility(View.VISIBLE);
        tvReadGold.setVisibility(View.GONE);

        ivReadGold.clearAnimation();
        // The resource must be an animation-list drawable, since the background is cast to
        // AnimationDrawable on the next lines.
        Drawable gifDrawable = context.getResources().getDrawable(isZC ? R.drawable.lkd_anim_redpack : R.drawable.lkd_anim_gold);
        ivReadGold.setBackground(gifDrawable);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivReadGold.getBackground();
        AnimationDrawableCallback modifiedDrawable = new AnimationDrawableCallback(animationDrawable) {
            @Override
            public void onAnimationComplete() {
                // The rest of the sequence runs from onAnimationComplete.
                LogUtils.i(TAG, "anim play complete.");
                ivReadGold.setVisibility(View.GONE);
                tvReadGold.setVisibility(View.VISIBLE);
                final Handler handler = new Handler(Looper.getMainLooper());
                // Any pending swap from an earlier play is cancelled, so repeated plays leave only
                // one.
                clearGoldTimer();
                goldAnimTimer = new Timer();
                goldAnimTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 此处执行轮询任务
                        handler.post(() -> {
                            animationDrawable.stop();
                            tvReadGold1.setVisibility(View.VISIBLE);
                            ivReadGold1.setVisibility(View.VISIBLE);
                            ivReadGold.setVisibility(View.GONE);
                            tvReadGold.setVisibility(View.GONE);
                        });
                    }
                }, 1000);
            }
        };
        animationDrawable.setCallback(modifiedDrawable);
        animationDrawable.start();
    }

    public void stopReadGoldAnim() {
        tvReadGold1.setVisibility(View.VISIBLE);
        ivReadGold1.setVisibility(View.VISIBLE);
        ivReadGold.setVisibility(View.GONE);
        tvReadGold.setVisibility(View.GONE);

        // Expects ivReadGold's background to be the AnimationDrawable set by playReadGoldAnim.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivReadGold.getBackground();
        animationDrawable.stop();
    }

    private class TipsAnimListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The identity check tells the zoom-in end from the zoom-out end; a zoom-out ending
            // starts nothing, so the chain waits for the next timer tick.
            if (animation == animZoomIn) {
                tvReadTips.startAnimation(animZoomOut);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public void setBottomInfo(TaskItem info) {
        if(info == null) {
            LogUtils.w(TAG, "setBottomInfo fail, error: task is null");
            return;
        }

        // Title and progress both use pro_total; pro_crt 2 with pro_total 5 shows "进度：2/5".
        tvBottomTitle.setText("获得"+info.pro_total+"次资讯奖励");
        tvBottomGold.setText(info.reward.getAssetStr()+"");
        tvBottomCoupon.setText(info.reward.getCouponStr()+"");
        tvBottomProgress.setText("进度："+info.pro_crt+"/"+info.pro_total);

        // This only hides the card when times_crt is at or below zero; showing it is left to
        // showBottomInfo.
        if (info.times_crt <= 0) {
            clBottomInfo.setVisibility(View.GONE);
        }
        // Gold and coupon views are only switched on here, never back off.
        if (info.reward.isHaveAsset()) {
            ivBottomGold.setVisibility(View.VISIBLE);
            tvBottomGold.setVisibility(View.VISIBLE);
        }
        if (info.reward.isHaveCoupon()) {
            ivBottomCoupon.setVisibility(View.VISIBLE);
            tvBottomCoupon.setVisibility(View.VISIBLE);
        }
    }

    public void showBottomInfo(boolean isShow) {
        showView(clBottomInfo, isShow);
    }

    /**
     * No null check: every view passed in comes from findViewById in the constructor and must
     * exist in the layout.
     */
    private void showView(View v, boolean isShow) {
        int targetVisibility = isShow ? View.VISIBLE : View.GONE;
        if (v.getVisibility() != targetVisibility) {
            v.setVisibility(targetVisibility);
        }
    }

    /**
     * Cancelling both timers stops any more tasks from posting into the views after the owner is
     * gone.
     */
    public void onDestroy() {
        clearTipsTimer();
        clearGoldTimer();
    }

    private void clearTipsTimer() {
        if (tipsAnimTimer != null) {
            // A cancelled Timer cannot take new tasks, so the field is nulled and the next show or
            // play creates a fresh one.
            tipsAnimTimer.cancel();
            tipsAnimTimer = null;
        }
    }

    private void clearGoldTimer() {
        if (goldAnimTimer != null) {
            goldAnimTimer.cancel();
            goldAnimTimer = null;
        }
    }
}
