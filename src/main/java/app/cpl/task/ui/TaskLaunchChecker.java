/*
 * Answers the download click handler's three checks for one task bean. Each method returns true
 * after taking its own action (a toast, the uninstalled dialog, or reloading the task detail) and
 * false when it takes none.
 */
package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

import app.core.ApiClient;
import app.download.chunk.DownloadClickHandler;

public class TaskLaunchChecker
  implements DownloadClickHandler.TaskActionListener
{
  public final CPLTaskDetailsActivity activity;
  public final ScreenshotTaskBean bean;

  public TaskLaunchChecker(CPLTaskDetailsActivity activity, ScreenshotTaskBean bean)
  {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public boolean verifyLaunch()
  {
    if (!this.bean.isFromMine())
    {
      ApiClient.showToast("您之前已通过其他平台安装此应用，无法开始任务");
      return true;
    }
    // A bean is marked as launched only when isFromMine passes. The other path shows a toast and
    // returns true without marking it.
    this.bean.setHaveLaunchedApp(true);
    return false;
  }

  @Override
  public boolean handleUninstalled()
  {
    if (this.bean.uninstalled)
    {
      CPLTaskDetailsActivity.showUninstalledDialog(this.activity, this.bean);
      return true;
    }
    return false;
  }

  @Override
  public boolean handleNeedRob()
  {
    if (this.bean.needRob())
    {
      this.activity.loadTaskDetail();
      return true;
    }
    return false;
  }
}
