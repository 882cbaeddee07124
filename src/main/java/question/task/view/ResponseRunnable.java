/*
 * Applies a detail-load result to the activity. On success it shows the loader's taskItem, which
 * loadDetail sets only on success, and switches to content. Otherwise it shows the network error
 * state.
 */
package question.task.view;

import com.obrevel.sdk.http.HttpResponseBean;

public class ResponseRunnable implements Runnable {

    public final HttpResponseBean bean;
    public final HttpPostRunnable task;

    public ResponseRunnable(HttpPostRunnable httpPostRunnable, HttpResponseBean load) {
        task = httpPostRunnable;
        bean = load;
    }

    @Override
    public void run() {
        if (bean.success()) {
            task.owner.activity.showItem(task.owner.taskDetailLoader.taskItem);
            task.owner.activity.showContent();
        } else {
            task.owner.activity.showNetError();
        }
    }
}
