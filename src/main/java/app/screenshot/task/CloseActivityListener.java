/*
 * Click handler that closes the screenshot task details screen: every click calls finish() on the
 * activity passed to the constructor.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class CloseActivityListener
  implements View.OnClickListener
{
  public final ScreenshotTaskDetailsActivity activity;
  
  public CloseActivityListener(ScreenshotTaskDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
