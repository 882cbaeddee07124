/*
 * Delayed runnable from PreferenceCheckTask that shows the details activity's second guide step
 * when run.
 */
package app.screenshot.task;

public class DelayedHideTask
  implements Runnable
{
  public final PreferenceCheckTask owner;
  
  public DelayedHideTask(PreferenceCheckTask owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    this.owner.activity.showGuideStep2();
  }
}
