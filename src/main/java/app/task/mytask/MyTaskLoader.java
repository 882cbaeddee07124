/*
 * Requests the user's task model with no parameters. On success it stores the model and clears
 * sections according to the runtime's disable setting.
 */
package app.task.mytask;

import app.core.ApiClient;
import app.core.AppRuntime;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.my_task.MyTaskModelBean;

import java.util.HashMap;
import java.util.Map;

public class MyTaskLoader {

    public MyTaskModelBean taskModel;

    public HttpResponseBean fetchMyTasks() {
         Map emptyParams = new HashMap();

         HttpResponseBean httpResponseBean =
            ApiClient.request("/app/channel/myTask", emptyParams, MyTaskModelBean.class);

        if (httpResponseBean.success()) {
            taskModel = (MyTaskModelBean) httpResponseBean.getDataBean();

            // A value of 1 drops task_list, 2 drops cpl_list and recommend_list, and any other
            // value keeps all three. A failed request leaves the previous model in place.
            if (((AppRuntime) ApiClient.instance).getDisableSection() == 1) {
                taskModel.task_list = null;
            } else if (((AppRuntime) ApiClient.instance).getDisableSection() == 2) {
                taskModel.cpl_list = null;
                taskModel.recommend_list = null;
            }
        }

        return httpResponseBean;
    }
}
