/*
 * Loads one task's detail and keeps the parsed item. The task_id is wrapped in RequestParams and
 * sent as the single "param" value to the task detail path.
 */
package question.task.view;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.question_task.QuestionTaskItemModelBean;

import app.core.ApiClient;
import app.sdk.core.json.RequestParams;

import java.util.HashMap;

public class TaskDetailLoader {
    public QuestionTaskItemModelBean taskItem;

    public HttpResponseBean loadDetail(String taskId) {
        HashMap<String, String> values = new HashMap();
        RequestParams params = new RequestParams();
        params.put("task_id", taskId);
        values.put("param", params.toString());
        String url = "/app/channel/qTaskDetail";
        HttpResponseBean response = ApiClient.request(url, values, QuestionTaskItemModelBean.class);
        // taskItem is replaced only on success. A failed response leaves the previous item, or
        // null, in place, and the caller checks the returned response.
        if (response.success()) {
            taskItem = (QuestionTaskItemModelBean) response.getDataBean();
        }

        return response;
    }
}
