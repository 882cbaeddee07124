/*
 * Runnable that shows the guide only until it is acknowledged: if GuideConstants.guideKey in
 * default shared preferences is not true, it posts DelayedHideTask to run 500 ms later.
 */
package app.screenshot.task;

import android.preference.PreferenceManager;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.core.ApiClient;
import app.core.AppRuntime;

public class PreferenceCheckTask
  implements Runnable
{
  public final ScreenshotTaskDetailsActivity activity;
  
  public PreferenceCheckTask(ScreenshotTaskDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    new GuideConstants();
    // A missing key reads as false; AcknowledgeClickListener is what writes true.
    if (PreferenceManager.getDefaultSharedPreferences(((AppRuntime)ApiClient.instance).application).getBoolean(GuideConstants.guideKey, false)) {
      return;
    }
    ((AppRuntime)ApiClient.instance).getMainHandler().postDelayed(new DelayedHideTask(this), 500L);
  }
}
