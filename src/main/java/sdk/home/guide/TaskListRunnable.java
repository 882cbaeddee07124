/*
 * Delivers a loaded task list to the owner's callback. A list is sent as a JSON string, and a
 * missing list is reported as a failure.
 */
package sdk.home.guide;

import com.obrevel.sdk.list.ListModelBean;
import com.google.gson.Gson;

public class TaskListRunnable implements Runnable {

    public final CpaLoadRunnable owner;
    public final ListModelBean bean;
    public TaskListRunnable(CpaLoadRunnable owner, ListModelBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        // A null list and an empty list are treated the same: both fail with a fixed message, and
        // onSuccessObject is never called with an empty array.
        if (bean.list == null || bean.list.isEmpty()) {
            owner.callback.onFail("\u6682\u65e0\u53ef\u7528\u4efb\u52a1");
            return;
        }
        // Gson turns the list into a JSON array string, so the callback receives text rather than
        // the list objects.
        owner.callback.onSuccessObject(new Gson().toJson(bean.list));
    }
}
