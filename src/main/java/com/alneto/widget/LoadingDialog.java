/*
 * Keeps one shared loading dialog with a spinner, an optional notice line and an optional middle
 * line, shown over the Activity passed to a show method. Each show method returns early while a
 * dialog is already showing, and most of them store their text or callback before that check. The
 * timed show methods post one shared runnable on a main-looper handler. When it fires, it calls
 * the stored ICallTimeout and then hide(). hide() and hideDelay() clear the stored texts and
 * callback and cancel that pending runnable.
 */
package com.alneto.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.xz.module.common.R;
import com.alneto.interfaces.ICallTimeout;

public class LoadingDialog {

    /**
     * Timeouts in milliseconds: 20 * 1000 = 20 s and 60 * 1000 = 60 s.
     */
    public static final long TIME_OUT_DEFAULT = 20 * 1000;
    public static final long TIME_OUT_LONG_DEFAULT = 60 * 1000;

    /**
     * Both views belong to the dialog most recently built by createWait. changeText and
     * changeMidText write through them, so they keep pointing at the last dialog's views after it
     * is hidden.
     */
    private TextView currentTextView;
    private TextView midTextView;
    private long showTime = 0;
    private Dialog dialog = null;
    private Activity mActivity = null;
    private boolean hide = false;
    private ICallTimeout callBack;
    /**
     * Lazily created shared instance, so every caller sees the same dialog, texts and callback.
     */
    private static LoadingDialog loadingDialog;
    private LoadingDialog(){
    }

    public static LoadingDialog getInstance() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        return loadingDialog;
    }

    /**
     * Unlike the other show methods, this one posts no timeout, so the dialog stays up until hide
     * or hideDelay is called.
     */
    public void showAdLoading(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (activity == null) {
            return;
        }
        dialog = createWait(null, activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        showTime = System.currentTimeMillis();
        mActivity = activity;
        hide = false;
    }

    public void showAdLoading(Activity activity, long time) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The activity checks repeat those in showByNoticeText, which applies a fixed notice and
        // no callback.
        showByNoticeText(activity, "广告加载中", time, null);
    }

    public void showAdLoading(Activity activity, long time, ICallTimeout callBack) {
        // This is stored before the showing check, so a call made while a dialog is up replaces
        // the callback that the pending timeout will invoke.
        this.callBack = callBack;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (activity == null) {
            return;
        }
        showByNoticeText(activity, "广告加载中", time, callBack);
    }

    public void showByNoticeText(Activity activity, String text, long time, ICallTimeout callBack) {
        this.callBack = callBack;
        this.notice = text;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (activity == null) {
            return;
        }
        // createWait reads the midText field, which is null after any hide, so this path shows the
        // middle line only if an earlier call left midText set.
        dialog = createWait(text, activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        showTime = System.currentTimeMillis();
        mActivity = activity;
        hide = false;
        // The same runnable instance is posted each time, so the single removeCallbacks in hide
        // cancels it. For example, time = TIME_OUT_DEFAULT fires after 20,000 ms.
        handler.postDelayed(runnable, time);
    }

    private String notice;
    private String midText;

    public void showByNoticeMidText(Activity activity, String noticeText, String midText, long time) {
        this.notice = noticeText;
        // This must be set before createWait runs, because createWait reads the field to decide
        // whether the middle container is visible.
        this.midText = midText;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (activity == null) {
            return;
        }
        dialog = createWait(notice, activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        showTime = System.currentTimeMillis();
        mActivity = activity;
        hide = false;
        handler.postDelayed(runnable, time);
    }


    public void hide() {
        hide = true;
        // If the activity is finishing or destroyed, cancel() is skipped and only the dialog
        // reference is dropped, so the next show call can create a new dialog.
        if (mActivity != null) {
            if (dialog != null && dialog.isShowing() && !isActivityDead(mActivity)) {
                dialog.cancel();
            }
            dialog = null;
            mActivity = null;
        }
        callBack = null;
        midText = null;
        notice = null;
        handler.removeCallbacks(runnable);
    }

    public void hideDelay(long delay) {
        hide = true;
        // Only the cancel is deferred by delay ms. The texts, callback and pending timeout are
        // cleared at once, and mActivity is left set. Until the task runs, dialog still refers to
        // the showing dialog, so show calls in that window return early.
        handler.postDelayed(() -> {
            if (dialog != null && dialog.isShowing() && !isActivityDead(mActivity)) {
                dialog.cancel();
                dialog = null;
            } else if (isActivityDead(mActivity)) {
                dialog = null;
            }
        }, delay);
        midText = null;
        notice = null;
        callBack = null;
        handler.removeCallbacks(runnable);
    }

    private boolean isActivityDead(Activity activity) {
        // A null activity counts as dead, so cancel() is skipped.
        if (activity == null
                || activity.isFinishing()
                || activity.isDestroyed()
        ) {
            return true;
        }
        return false;
    }


    public void changeText(String text) {
        // Null text is ignored. After hide, this still edits the old, detached view.
        if (text != null && currentTextView != null)
            currentTextView.setText(text);
    }

    public void changeMidText(String text) {
        if (text != null && midTextView != null)
            midTextView.setText(text);
    }


    private Dialog createWait(String notice, Context context) {
        Dialog dialog = new Dialog(context, R.style.staticDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_waiting, null);
        currentTextView = (TextView) v.findViewById(R.id.notice_text);
        midTextView = (TextView) v.findViewById(R.id.mid_text);
        RelativeLayout midTextContainer = (RelativeLayout) v.findViewById(R.id.mid_text_container);
        // With an empty notice, the layout's own text in notice_text stays.
        if (!TextUtils.isEmpty(notice))
            currentTextView.setText(notice);

        // This uses the midText field, not a parameter, so its value comes from whichever show or
        // hide call ran last.
        if(TextUtils.isEmpty(midText)){
            midTextContainer.setVisibility(View.GONE);
            midTextView.setVisibility(View.GONE);
        }else{
            midTextView.setText(midText);
        }

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(v);

        AVLoadingIndicatorView indicatorView = v.findViewById(R.id.prograssbar);
        // Starts the spinner animation, which the indicator view needs in order to be visible.
        indicatorView.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Bound to the main looper, so the timeout runnable and hideDelay's task run on the UI thread
     * whatever thread posted them.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (callBack != null){
                // The callback runs before hide(), which removes the runnable and cancels the
                // dialog.
                callBack.timeout();
            }
            callBack = null;
            hide();
        }
    };

}
