/*
 * Asks the server whether the detail screen's task can still be taken, packs the reply's code and
 * message into a Bundle, and posts that Bundle in a TaskStatusRunnable to the main handler, which
 * decides what the screen shows.
 */
package app.cpl.task.ui;

import android.os.Bundle;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import app.core.ApiClient;
import app.core.AppRuntime;

import org.json.JSONObject;

public class CheckQuotaRunnable
  implements Runnable
{
  public final CPLTaskDetailsActivity activity;

  public CheckQuotaRunnable(CPLTaskDetailsActivity detailsActivity)
  {
    this.activity = detailsActivity;
  }

  @Override
  public void run()
  {
    TaskDetailsPresenter presenter = this.activity.presenter;
    Bundle result;
    // The quota endpoint is called only while the task is in normal status; otherwise the request
    // is skipped and a code of "200" is set, which TaskStatusRunnable treats as permission to
    // proceed.
    if (presenter.model.task.isNormalStatus())
    {
      String taskId = presenter.model.task.task_id;
      Map params = new HashMap();
      params.put("task_id", taskId);
      JSONObject json = ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/checkQtyCpl", params);
      result = new Bundle();
      try
      {
        result.putString("ISSUCCESS", json.getString("code"));
        result.putString("MSG", json.getString("msg"));
      }
      catch (Exception e)
      {
        // a missing or malformed response leaves the bundle without a result code
      }
    }
    else
    {
      result = new Bundle();
      result.putString("ISSUCCESS", "200");
    }
    ((AppRuntime)ApiClient.instance).getMainHandler().post(new TaskStatusRunnable(this, result));
  }
}
