/*
 * Runnable that reports an error for the given reason through the presenter's data model, then
 * posts an UploadResultRunnable carrying the returned Bundle to the main handler, so the result
 * reaches the UI thread.
 */
package app.screenshot.task;

import android.os.Bundle;

import com.obrevel.sdk.http.OnResult;

import app.core.ApiClient;
import app.core.AppRuntime;

public class TaskUploadController
  implements Runnable
{
  public final OnResult callback;
  public final ScreenshotTaskDetailsPresenter presenter;
  public final String reason;
  
  public TaskUploadController(ScreenshotTaskDetailsPresenter presenter, String reason, OnResult callback)
  {
    this.presenter = presenter;
    this.reason = reason;
    this.callback = callback;
  }
  
  public void run()
  {
    Bundle outDate = this.presenter.dataModel.reportError(this.reason);
    ((AppRuntime)ApiClient.instance).getMainHandler().post(new UploadResultRunnable(this, outDate));
  }
}
