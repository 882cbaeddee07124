/*
 * Countdown callback that ignores both ticks and finish.
 */
package question.task.view;

import app.dialog.CountDownCallback;

public class NoopCountDownCallback implements CountDownCallback {
    @Override
    public void onTick(int secondsUntilFinished) {

    }

    @Override
    public void onFinish() {

    }
}
