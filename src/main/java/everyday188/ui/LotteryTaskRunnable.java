/*
 * Background job behind Everyday188Controller.submit: it calls claimReward with the task id and
 * extra away from the main thread, then posts the response in a WithdrawResultTask to the main
 * handler.
 */
package everyday188.ui;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import app.core.AppRuntime;

public class LotteryTaskRunnable implements Runnable {
    public final String taskId;
    public final String extra;
    public final Everyday188Controller presenter;

    public LotteryTaskRunnable(Everyday188Controller presenter, String taskId, String extra) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.extra = extra;
    }

    @Override
    public void run() {
        // This call runs on the executor thread, so the response must not touch views until it is
        // posted.
        HttpResponseBean response = presenter.repository.claimReward(taskId, extra);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new WithdrawResultTask(this, response));
    }
}
