/*
 * Fetches a task's details from the cplDetail endpoint and parses the response's data object with
 * Gson into a ScreenshotTaskBean kept in task. It then builds that bean's DownloadTaskBean from
 * the parsed id, name, package and URL fields.
 */
package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.core.ApiClient;

import org.json.JSONObject;

public class TaskDetailLoader
{
  public ScreenshotTaskBean task;
  public Gson gson;

  public TaskDetailLoader()
  {
    this.gson = new Gson();
  }

  public String loadTask(String taskId)
  {
    Map params = new HashMap();
    params.put("id", taskId);
    // Callers can tell success from failure only by the return value: "200" once the request
    // completes, or null if anything inside throws, in which case the stack trace is printed.
    try
    {
      JSONObject data = ApiClient.post(new StringBuilder().append(ApiClient.getBaseUrl()).append("/app/channel/cplDetail").toString(), params).getJSONObject("data");
      if (data != null)
      {
        this.task = this.gson.fromJson(data.toString(), ScreenshotTaskBean.class);
        this.task.downloadTaskBean = new DownloadTaskBean(this.task.task_id, this.task.app_name, this.task.package_name, this.task.app_url);
      }
      return "200";
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
