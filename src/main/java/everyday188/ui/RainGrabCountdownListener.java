/*
 * Drives the rain dialog's countdown. Each tick writes the seconds left into the dialog's
 * openCountdown text. At the end it submits the dialog's item through the activity's presenter and
 * schedules DismissDialogTask on the main handler.
 */
package everyday188.ui;

import app.core.ApiClient;
import app.core.AppRuntime;
import app.dialog.CountDownCallback;

public class RainGrabCountdownListener implements CountDownCallback {

    public final RainCountdownListener dialog;

    public RainGrabCountdownListener(RainCountdownListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTick(int seconds) {
        // For example, 5 gives the text "5s".
        dialog.openCountdown.setText(seconds + "s");
    }

    @Override
    public void onFinish() {
        // If the dialog was closed before the countdown ended, nothing is submitted.
        if (!dialog.dialog.isShowing()) return;
        // Submits with code "3", then waits 1000 ms before dismissing.
        dialog.activity.presenter.submit(dialog.dialogBean.id, "3");
        ((AppRuntime) ApiClient.instance).getMainHandler().postDelayed(new DismissDialogTask(this), 1000L);
    }
}
