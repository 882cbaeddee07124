package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.dialog.CommonDialog;

public class SubmitDialogClickListener
  implements View.OnClickListener
{
  public final AbandonTaskClickListener owner;
  public final CommonDialog dialog;
  
  public SubmitDialogClickListener(AbandonTaskClickListener paramAbandonTaskClickListener, CommonDialog paramCommonDialog)
  {
    this.owner = paramAbandonTaskClickListener;
    this.dialog = paramCommonDialog;
  }
  
  public void onClick(View paramView)
  {
    ScreenshotTaskDetailsActivity activity = this.owner.activity;
    // Sends the request for the activity's current task with the flag set to true, then closes the
    // confirmation dialog.
    activity.presenter.requestWithFlag(activity.getTaskIdExtra(), true);
    this.dialog.dismiss();
  }
}
