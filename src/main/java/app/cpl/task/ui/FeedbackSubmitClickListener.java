/*
 * Checks the feedback form in a fixed order: a game account is entered, a reason is selected, and
 * all screenshots are chosen. It shows a toast and stops at the first failure. If all pass, it
 * shows progress and runs a PostBundleRunnable on the shared executor with the account, reason
 * index and extra text.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

import app.core.ApiClient;
import app.core.AppRuntime;
import ui.toast.StringUtil;

public class FeedbackSubmitClickListener
  implements View.OnClickListener
{
  public final CplFeedbackActivity activity;

  public FeedbackSubmitClickListener(CplFeedbackActivity feedbackActivity)
  {
    this.activity = feedbackActivity;
  }

  @Override
  public void onClick(View view)
  {
    String account = this.activity.gameAccountEdit.getText().toString();
    String moreInfo = this.activity.moreInfoEdit.getText().toString();
    if (StringUtil.isEmpty(account))
    {
      ApiClient.showToast("请填写游戏ID或游戏注册账号");
      return;
    }
    // The reason buttons map to indices 0, 1 and 2 and are checked in that order, so if several
    // are selected the first wins; -1 means none is selected.
    int reason;
    if (this.activity.reason1Button.isSelected())
      reason = 0;
    else if (this.activity.reason2Button.isSelected())
      reason = 1;
    else if (this.activity.reason3Button.isSelected())
      reason = 2;
    else
      reason = -1;
    if (reason < 0)
    {
      ApiClient.showToast("请选择不同步内容");
      return;
    }
    if (!this.activity.isAllImagesChosen())
    {
      ApiClient.showToast("请选择完截图后再上传");
      return;
    }
    FeedbackController controller = this.activity.presenter;
    controller.activity.showProgress();
    ((AppRuntime)ApiClient.instance).getExecutor().execute(new PostBundleRunnable(controller, account, reason, moreInfo));
  }
}
