/*
 * A TextView that owns at most one CountDownHandler at a time and records in running whether a
 * countdown was last started or cancelled.
 */
package com.obrevel.sdk.customer_view;

import app.dialog.CountDownHandler;
import app.dialog.CountDownCallback;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {
    public CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean running;

    public void stopCountDown() {
        cancelTimer();
    }

    public void startCountDown(long time, long interval, CountDownCallback callback) {
        // A non-positive time is ignored, and any timer already running keeps going.
        if (time <= 0) {
            return;
        }
        // Cancelling first keeps two timers from driving the same view.
        cancelTimer();
        // time is multiplied by 1000 here, so 60 reaches the handler as 60000.
        timer = new CountDownHandler(this, time * 1000, interval, callback);
        timer.start();
        running = true;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
    }
}
