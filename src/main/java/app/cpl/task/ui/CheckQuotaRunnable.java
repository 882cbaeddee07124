package app.cpl.task.ui;

import android.os.Bundle;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import app.core.ApiClient;
import app.core.AppRuntime;

import org.json.JSONObject;

/**
 * Runs off the main thread and posts its outcome to the main handler as a bundle.
 */
public class CheckQuotaRunnable
  implements Runnable
{
  public final CPLTaskDetailsActivity activity;

  public CheckQuotaRunnable(CPLTaskDetailsActivity paramCPLTaskDetailsActivity)
  {
    this.activity = paramCPLTaskDetailsActivity;
  }

  @Override
  public void run()
  {
    TaskDetailsPresenter localTaskDetailsPresenter = this.activity.presenter;
    Bundle localBundle;
    // The quota request is sent only for a task in normal status.
    if (localTaskDetailsPresenter.model.task.isNormalStatus())
    {
      String str = localTaskDetailsPresenter.model.task.task_id;
      Map localHashMap = new HashMap();
      localHashMap.put("task_id", str);
      JSONObject localJSONObject = ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/checkQtyCpl", localHashMap);
      localBundle = new Bundle();
      try
      {
        // Code is stored before msg, so a response with a code but no msg still carries its code,
        // just no message.
        localBundle.putString("ISSUCCESS", localJSONObject.getString("code"));
        localBundle.putString("MSG", localJSONObject.getString("msg"));
      }
      catch (Exception localException)
      {
        // a missing or malformed response leaves the bundle without a result code
      }
    }
    else
    {
      // Any other status skips the request and reports "200", so the handler goes straight to
      // download.
      localBundle = new Bundle();
      localBundle.putString("ISSUCCESS", "200");
    }
    ((AppRuntime)ApiClient.instance).getMainHandler().post(new TaskStatusRunnable(this, localBundle));
  }
}
