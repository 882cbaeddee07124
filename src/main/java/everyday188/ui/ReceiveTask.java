/*
 * Background job that calls the repository's withdrawLottery with the given code, then posts the
 * response to the main handler, where ResultHandlerRunnable handles it on the UI thread.
 */
package everyday188.ui;

import app.core.ApiClient;
import app.core.AppRuntime;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

public class ReceiveTask implements Runnable {
    public final Everyday188Controller owner;
    public final String code;
    /**
     * Kept for the main-thread step; this task does not invoke it itself.
     */
    public final OnResultAdapter callback;

    public ReceiveTask(Everyday188Controller owner, String code, OnResultAdapter callback) {
        this.owner = owner;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        final HttpResponseBean resp = owner.repository.withdrawLottery(code);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new ResultHandlerRunnable(this, resp));
    }
}
