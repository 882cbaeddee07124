package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

import app.core.ApiClient;
import app.core.AppRuntime;

public class FeedbackController
{
  public CplFeedbackActivity activity;
  public FeedbackRepository helper;

  public FeedbackController(CplFeedbackActivity activity)
  {
    this.activity = activity;
    this.helper = new FeedbackRepository();
  }

  /**
   * Shows loading on the calling thread, then loads the given task's feedback on the executor.
   */
  public void submitFeedback(String taskId)
  {
    this.activity.showLoadingState();
    ((AppRuntime)ApiClient.instance).getExecutor().execute(new HttpPostRunnable(this, taskId));
  }
}
