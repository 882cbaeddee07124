/*
 * Touch listener that hides the details activity's guide layout (visibility 8, View.GONE) on any
 * touch while it is still showing.
 */
package app.screenshot.task;

import android.view.MotionEvent;
import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class HideViewOnTouchListener
  implements View.OnTouchListener
{
  public final ScreenshotTaskDetailsActivity activity;
  
  public HideViewOnTouchListener(ScreenshotTaskDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    if (this.activity.guideLayout.getVisibility() != 8) {
      this.activity.guideLayout.setVisibility(8);
    }
    // Returning false leaves the event unconsumed, so the touched view still handles it normally.
    return false;
  }
}
