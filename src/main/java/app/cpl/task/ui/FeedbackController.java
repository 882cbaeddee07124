package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

import app.core.ApiClient;
import app.core.AppRuntime;

public class FeedbackController
{
  public CplFeedbackActivity activity;
  public FeedbackRepository helper;

  public FeedbackController(CplFeedbackActivity paramCplFeedbackActivity)
  {
    this.activity = paramCplFeedbackActivity;
    this.helper = new FeedbackRepository();
  }

  /**
   * Shows loading on the calling thread, then requests the given URL on the executor.
   */
  public void submitFeedback(String paramString)
  {
    this.activity.showLoadingState();
    ((AppRuntime)ApiClient.instance).getExecutor().execute(new HttpPostRunnable(this, paramString));
  }
}
