package app.screenshot.task;

import android.os.Bundle;

import com.obrevel.sdk.http.OnResult;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * Runs reportError for the task off the caller's thread, then posts the resulting Bundle to the
 * main handler for UI handling.
 */
public class TaskUploadController
  implements Runnable
{
  public final OnResult callback;
  public final ScreenshotTaskDetailsPresenter presenter;
  public final String taskId;
  
  public TaskUploadController(ScreenshotTaskDetailsPresenter paramTaskPresenter, String paramString, OnResult paramOnResult)
  {
    this.presenter = paramTaskPresenter;
    this.taskId = paramString;
    this.callback = paramOnResult;
  }
  
  public void run()
  {
    Bundle outDate = this.presenter.dataModel.reportError(this.taskId);
    ((AppRuntime)ApiClient.instance).getMainHandler().post(new UploadResultRunnable(this, outDate));
  }
}
