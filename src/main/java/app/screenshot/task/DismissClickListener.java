package app.screenshot.task;

import android.view.View;

import app.dialog.CommonDialog;

public class DismissClickListener
  implements View.OnClickListener
{
  public final CommonDialog dialog;
  
  /**
   * The owner listener is ignored; clicking only dismisses the given dialog.
   */
  public DismissClickListener(AbandonTaskClickListener paramAbandonTaskClickListener, CommonDialog paramCommonDialog)
  {
    this.dialog = paramCommonDialog;
  }
  
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
