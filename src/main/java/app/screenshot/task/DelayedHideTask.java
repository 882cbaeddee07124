package app.screenshot.task;

/**
 * When run, this shows the guide mask.
 */
public class DelayedHideTask
  implements Runnable
{
  public final PreferenceCheckTask owner;
  
  public DelayedHideTask(PreferenceCheckTask paramPreferenceCheckTask)
  {
    this.owner = paramPreferenceCheckTask;
  }
  
  public void run()
  {
    this.owner.activity.showGuideStep2();
  }
}
