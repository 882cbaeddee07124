/*
 * Runs as the executor task from FeedbackController.submitFeedback. It loads the task's feedback
 * through the controller's repository, then posts the response, wrapped in an HttpResultRunnable,
 * to the main handler for handling.
 */
package app.cpl.task.ui;

import com.obrevel.sdk.http.HttpResponseBean;

import app.core.ApiClient;
import app.core.AppRuntime;

public class HttpPostRunnable
  implements Runnable
{
  public final FeedbackController controller;
  public final String taskId;

  public HttpPostRunnable(FeedbackController feedbackController, String taskId)
  {
    this.controller = feedbackController;
    this.taskId = taskId;
  }

  @Override
  public void run()
  {
    HttpResponseBean response = this.controller.helper.loadFeedback(this.taskId);
    ((AppRuntime)ApiClient.instance).getMainHandler().post(new HttpResultRunnable(this, response));
  }
}
