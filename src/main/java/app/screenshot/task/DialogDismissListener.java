/*
 * Click handler that closes an AlertDialog: each click dismisses the dialog given to the
 * constructor, leaving the details activity itself open.
 */
package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DialogDismissListener
  implements View.OnClickListener
{
  public final AlertDialog dialog;
  
  public DialogDismissListener(ScreenshotTaskDetailsActivity activity, AlertDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
