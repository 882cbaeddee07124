/*
 * Handles a click by dismissing the details activity's dialog and then finishing the activity, so
 * the screen closes along with the dialog.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class CloseDialogClickListener
  implements View.OnClickListener
{
  public final CPLTaskDetailsActivity activity;

  public CloseDialogClickListener(CPLTaskDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    CPLTaskDetailsActivity.getDialog(this.activity).dismiss();
    this.activity.finish();
  }
}
