/*
 * Adapts Android's CountDownTimer to CountDownCallback, turning each tick's remaining milliseconds
 * into seconds and clearing the view's running flag before reporting finish.
 */
package app.dialog;

import android.os.CountDownTimer;

import com.obrevel.sdk.customer_view.CountDownTextView;

public class CountDownHandler extends CountDownTimer {
    public final CountDownTextView textView;
    public final CountDownCallback callback;

    public CountDownHandler(CountDownTextView view, long millisInFuture, long interval, CountDownCallback countDownCallback) {
        super(millisInFuture, interval);
        textView = view;
        callback = countDownCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 3999 ms left reports 3.
        callback.onTick((int) (millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        textView.running = false;
        callback.onFinish();
    }

}
