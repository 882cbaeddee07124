/*
 * Countdown callback for the red-packet rain dialog. Each tick writes the seconds left before the
 * rain opens into countDownView. On finish, if the dialog is still showing, it hides one panel,
 * shows the other, starts the rain GIF and begins a second countdown on openCountdown handled by
 * RainGrabCountdownListener.
 */
package everyday188.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.gif.GifPlayerView;

import app.dialog.CountDownCallback;
import gif.GifSource;

public class RainCountdownListener implements CountDownCallback {
    public final Everyday188Activity activity;
    public final CountDownTextView countDownView;
    public final AlertDialog dialog;
    public final View hidePanel;
    public final View showPanel;
    public final GifPlayerView rainView;
    public final CountDownTextView openCountdown;
    public final DialogBean dialogBean;

    public RainCountdownListener(Everyday188Activity activity, CountDownTextView countDownView, AlertDialog dialog, View hidePanel, View showPanel, GifPlayerView rainView, CountDownTextView openCountdown, DialogBean dialogBean) {
        this.activity = activity;
        this.countDownView = countDownView;
        this.dialog = dialog;
        this.hidePanel = hidePanel;
        this.showPanel = showPanel;
        this.rainView = rainView;
        this.openCountdown = openCountdown;
        this.dialogBean = dialogBean;
    }

    @Override
    public void onTick(int remainSecond) {
        // With 5 seconds left the text reads "5s后 红包雨 开抢", meaning the rain opens for grabbing in
        // 5 s.
        countDownView.setText(remainSecond + "s后 " + "红包雨 开抢");
    }

    @Override
    public void onFinish() {
        // The countdown can end after the dialog has closed; returning here stops it from changing
        // views and starting the grab countdown for a closed dialog.
        if (!dialog.isShowing()) {
            return;
        }

        hidePanel.setVisibility(View.GONE);
        showPanel.setVisibility(View.VISIBLE);
        rainView.setFile(new GifSource(R.raw.rain));

        // Arguments are 11 and 1000 ms; passing this listener lets the next stage reach the same
        // dialog, views and dialogBean.
        openCountdown.startCountDown(11L, 1000L, new RainGrabCountdownListener(this));

    }
}
