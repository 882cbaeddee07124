/*
 * Handles the quota-check Bundle on the main handler. It dismisses loading, then maps the code:
 * "407" and "401"/"402" show message dialogs, and "200" marks the task as going and clicks the
 * download button. Any other code toasts the server message, or a network-error text if the
 * message is empty.
 */
package app.cpl.task.ui;

import android.os.Bundle;

import ui.toast.StringUtil;

public class TaskStatusRunnable
  implements Runnable
{
  public final CheckQuotaRunnable owner;
  public final Bundle result;

  public TaskStatusRunnable(CheckQuotaRunnable quotaRunnable, Bundle bundle)
  {
    this.owner = quotaRunnable;
    this.result = bundle;
  }

  @Override
  public void run()
  {
    this.owner.activity.dismissLoading();
    String code = this.result.getString("ISSUCCESS");
    if ("407".equals(code))
    {
      this.owner.activity.showMessageDialog("任务已超时");
      return;
    }
    if (("401".equals(code)) || ("402".equals(code)))
    {
      this.owner.activity.showMessageDialog("任务已被抢完");
      return;
    }
    if ("200".equals(code))
    {
      this.owner.activity.presenter.model.task.setStatusToGoing();
      // performClick re-enters the download button's own handler, which now sees the task in going
      // status.
      this.owner.activity.downloadBtn.performClick();
      return;
    }
    String message = this.result.getString("MSG");
    StringUtil.showToast(StringUtil.isEmpty(message) ? "网络异常！" : message);
  }
}
