/*
 * Click handler paired with AbandonTaskClickListener: a click only dismisses the CommonDialog,
 * whereas SubmitDialogClickListener also sends a request first.
 */
package app.screenshot.task;

import android.view.View;

import app.dialog.CommonDialog;

public class DismissClickListener
  implements View.OnClickListener
{
  public final CommonDialog dialog;
  
  public DismissClickListener(AbandonTaskClickListener owner, CommonDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
