/*
 * Drives the countdown on the install guide's acknowledge button. Each tick writes the remaining
 * seconds into the label, for example "知道了(3s)"; when the count ends the seconds are dropped and
 * the button first gets its InstallCheckClickListener.
 */
package question.task.view;

import com.obrevel.sdk.customer_view.CountDownTextView;

import app.dialog.CountDownCallback;

public class InstallGuideCountDownListener implements CountDownCallback {
    public final QuestionTaskItemView owner;
    public final CountDownTextView countDownView;

    public InstallGuideCountDownListener(QuestionTaskItemView owner, CountDownTextView countDownView) {
        this.owner = owner;
        this.countDownView = countDownView;
    }

    @Override
    public void onTick(int secondsUntilFinished) {
        countDownView.setText("知道了("+ secondsUntilFinished +"s)");
    }

    @Override
    public void onFinish() {
        countDownView.setText("知道了");
        countDownView.setOnClickListener(new InstallCheckClickListener(this));
    }
}
