/*
 * Click handler that first dismisses the details activity's fetching dialog, reached through the
 * static getFetchingDialog accessor, and then finishes the activity.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DismissAndFinishListener
  implements View.OnClickListener
{
  public final ScreenshotTaskDetailsActivity activity;
  
  public DismissAndFinishListener(ScreenshotTaskDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    ScreenshotTaskDetailsActivity.getFetchingDialog(this.activity).dismiss();
    this.activity.finish();
  }
}
