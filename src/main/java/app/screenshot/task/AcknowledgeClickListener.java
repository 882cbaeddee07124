package app.screenshot.task;

import android.preference.PreferenceManager;
import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.core.ApiClient;
import app.core.AppRuntime;

public class AcknowledgeClickListener
  implements View.OnClickListener
{
  public final ScreenshotTaskDetailsActivity activity;
  
  public AcknowledgeClickListener(ScreenshotTaskDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    // Hides the mask, forwards the click to the download button, then stores the guide key as true
    // so PreferenceCheckTask stops showing the guide.
    this.activity.guideLayout.setVisibility(8);
    this.activity.downloadButton.performClick();
    new GuideConstants();
    String str = GuideConstants.guideKey;
    PreferenceManager.getDefaultSharedPreferences(((AppRuntime)ApiClient.instance).application).edit().putBoolean(str, true).apply();
  }
}
