/*
 * Confirm handler for a CommonDialog paired with AbandonTaskClickListener: it calls the
 * presenter's requestWithFlag for the current task id with flag true, then dismisses the dialog.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.dialog.CommonDialog;

public class SubmitDialogClickListener
  implements View.OnClickListener
{
  public final AbandonTaskClickListener owner;
  public final CommonDialog dialog;
  
  public SubmitDialogClickListener(AbandonTaskClickListener owner, CommonDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }
  
  public void onClick(View view)
  {
    ScreenshotTaskDetailsActivity activity = this.owner.activity;
    activity.presenter.requestWithFlag(activity.getTaskIdExtra(), true);
    this.dialog.dismiss();
  }
}
