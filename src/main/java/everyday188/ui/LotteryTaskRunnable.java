package everyday188.ui;

import com.obrevel.sdk.http.HttpResponseBean;

import sdk.core.app.runtime.ApiClient;
import sdk.core.app.runtime.AppRuntime;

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
        HttpResponseBean response = presenter.repository.submit(taskId, extra);
        ((AppRuntime) ApiClient.runtime).mainHandler().post(new SubmitResultRunnable(this, response));
    }
}
