/*
 * Delivers an upload result Bundle to the details screen: it dismisses the loading indicator, then
 * shows the completion dialog when ISSUCCESS is true or else toasts msg.
 */
package app.screenshot.task;

import android.os.Bundle;

import java.util.ArrayList;

import app.core.ApiClient;

public class ResultPostRunnable
  implements Runnable
{
  public final Bundle bundle;
  public final UploadTaskRunnable presenter;
  
  public ResultPostRunnable(UploadTaskRunnable presenter, Bundle bundle)
  {
    this.presenter = presenter;
    this.bundle = bundle;
  }
  
  public void run()
  {
    this.presenter.presenter.activity.dismissLoading();
    if (this.bundle.getBoolean("ISSUCCESS"))
    {
      ArrayList timeline = this.bundle.getParcelableArrayList("timeline");
      ScreenshotTaskDetailsPresenter taskPresenter = this.presenter.presenter;
      // Examine time comes from the presenter's task bean; timeline, isVip, reward and entryBean
      // come from the Bundle, where absent keys read as null or false.
      taskPresenter.activity.showCompleteDialog(taskPresenter.dataModel.taskBean.examineTime, timeline, this.bundle.getBoolean("isVip"), this.bundle.getString("reward"), this.bundle.getString("entryBean"));
      return;
    }
    ApiClient.showToast(this.bundle.getString("msg"));
  }
}
