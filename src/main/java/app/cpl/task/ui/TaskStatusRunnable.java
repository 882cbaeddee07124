package app.cpl.task.ui;

import android.os.Bundle;

import ui.toast.StringUtil;

/**
 * Applies the quota check result on the main thread, hiding the loading indicator first.
 */
public class TaskStatusRunnable
  implements Runnable
{
  public final CheckQuotaRunnable owner;
  public final Bundle result;

  public TaskStatusRunnable(CheckQuotaRunnable paramCheckQuotaRunnable, Bundle paramBundle)
  {
    this.owner = paramCheckQuotaRunnable;
    this.result = paramBundle;
  }

  @Override
  public void run()
  {
    this.owner.activity.dismissLoading();
    String localObject = this.result.getString("ISSUCCESS");
    // 407 and 401/402 each show a dialog and stop.
    if ("407".equals(localObject))
    {
      this.owner.activity.showMessageDialog("任务已超时");
      return;
    }
    if (("401".equals(localObject)) || ("402".equals(localObject)))
    {
      this.owner.activity.showMessageDialog("任务已被抢完");
      return;
    }
    // 200 marks the task going and taps download again to continue.
    if ("200".equals(localObject))
    {
      this.owner.activity.presenter.model.task.setStatusToGoing();
      this.owner.activity.downloadBtn.performClick();
      return;
    }
    // Any other code, or none at all, toasts the server message or a network-error text when it is
    // empty.
    String localMessage = this.result.getString("MSG");
    StringUtil.showToast(StringUtil.isEmpty(localMessage) ? "网络异常！" : localMessage);
  }
}
