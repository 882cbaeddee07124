/*
 * Runs on the main thread after FetchTask has loaded the everyday model and turns the response
 * into UI. On success it binds the model, starts a countdown with a 1000 ms step, shows the reward
 * dialog and then the success state; otherwise it shows the network error view.
 */
package everyday188.ui;

import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.http.HttpResponseBean;

public class CountdownStartTask implements Runnable {
    public final FetchTask task;
    public final HttpResponseBean response;

    public CountdownStartTask(FetchTask task, HttpResponseBean response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.success()) {
            task.owner.activity.bindModel(task.owner.repository.model);
            // The countdown view is created only when the owner has none, so later runs reuse the
            // same instance stored on the controller.
            if (task.owner.countDownView == null) {
                task.owner.countDownView = new CountDownTextView(task.owner.activity);
            }
            task.owner.countDownView.startCountDown(task.owner.repository.model.countdown,
                    1000L, new CountdownTickListener(this));
            task.owner.activity.showRewardDialog(task.owner.repository.model.dialogBean);
            task.owner.activity.showSuccess();
        } else {
            task.owner.activity.showNetError();
        }
    }
}
