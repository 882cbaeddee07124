/*
 * Wraps the details activity as a TaskStatusReceiver.ReceiverOwner, holding it in a field and
 * adding no methods.
 */
package app.screenshot.task;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.task.receiver.TaskStatusReceiver.ReceiverOwner;

public class TaskDetailHost
  implements ReceiverOwner
{
  public final ScreenshotTaskDetailsActivity activity;
  
  public TaskDetailHost(ScreenshotTaskDetailsActivity activity)
  {
    this.activity = activity;
  }
}
