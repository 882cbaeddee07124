/*
 * Starts the page's background work: refresh runs a FetchTask and submit runs a
 * LotteryTaskRunnable on the app runtime's executor, each after showing a loading indicator. The
 * repository built here is the Everyday188Api that those tasks call, while countDownView and
 * messageView are public fields left unset by this class.
 */
package everyday188.ui;

import android.widget.TextView;

import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

import app.core.ApiClient;
import app.core.AppRuntime;

public class Everyday188Controller {
    public Everyday188Activity activity;
    public CountDownTextView countDownView;
    public TextView messageView;
    public Everyday188Api repository;

    public Everyday188Controller(final Everyday188Activity activity) {
        this.activity = activity;
        this.repository = new Everyday188Api();
    }

    /**
     * Passing false reloads without the activity's loading view, as ResultHandlerRunnable does
     * after a claim.
     */
    public void refresh(boolean refresh) {
        if (refresh) {
            activity.showLoading();
        }
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new FetchTask(this));
    }

    /**
     * taskId and extra go unchanged to claimReward; LimitedRedPackageClickListener passes "2" as
     * extra.
     */
    public void submit(String taskId, String extra) {
        ApiClient.showLoading(activity);
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new LotteryTaskRunnable(this, taskId, extra));
    }
}
