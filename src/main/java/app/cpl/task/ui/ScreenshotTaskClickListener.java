/*
 * Handles a click by dismissing the details activity's dialog, then starting the activity's
 * download task through the shared DownloadManager with "screenshot_cpl_task" as the second
 * argument.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

import app.download.chunk.DownloadManager;

public class ScreenshotTaskClickListener
  implements View.OnClickListener
{
  public final CPLTaskDetailsActivity activity;

  public ScreenshotTaskClickListener(CPLTaskDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    CPLTaskDetailsActivity.getDialog(this.activity).dismiss();
    DownloadManager.getInstance().startDownload(this.activity.downloadTask, "screenshot_cpl_task");
  }
}
