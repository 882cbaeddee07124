package app.cpl.task.ui;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * Loads feedback off the main thread, then hands the response to the main handler for the UI.
 */
public class HttpPostRunnable
  implements Runnable
{
  public final FeedbackController controller;
  public final String url;

  public HttpPostRunnable(FeedbackController paramFeedbackController, String paramString)
  {
    this.controller = paramFeedbackController;
    this.url = paramString;
  }

  @Override
  public void run()
  {
    HttpResponseBean localHttpResponseBean = this.controller.helper.loadFeedback(this.url);
    ((AppRuntime)ApiClient.instance).getMainHandler().post(new HttpResultRunnable(this, localHttpResponseBean));
  }
}
