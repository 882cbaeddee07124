/*
 * Background step of a task click. It reads the task detail for one id from the client's cache and
 * posts a TaskRewardRunnable to the main handler, carrying this runnable and its result adapter.
 */
package sdk.home.guide;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

import app.core.ApiClient;
import app.core.AppRuntime;

public class TaskDetailRunnable implements Runnable {

    public final SdkHttpHost client;
    public final String taskId;
    public final OnResultAdapter adapter;
    public TaskDetailRunnable(SdkHttpHost client, String id, OnResultAdapter adapter) {
        super();
        this.client = client;
        taskId = id;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The response is forwarded unchanged, so TaskRewardRunnable handles both success and
        // failure on the main thread.
        HttpResponseBean bean = client.cache.getTaskDetail(taskId);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new TaskRewardRunnable(this, bean));
    }
}
