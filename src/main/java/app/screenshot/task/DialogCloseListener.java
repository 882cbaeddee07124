/*
 * Click handler for a dialog on the task details screen: each click dismisses the AlertDialog
 * passed to the constructor and does nothing else.
 */
package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DialogCloseListener
  implements View.OnClickListener
{
  public final AlertDialog dialog;
  
  public DialogCloseListener(ScreenshotTaskDetailsActivity activity, AlertDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
