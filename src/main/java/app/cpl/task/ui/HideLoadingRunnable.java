/*
 * Hides the details activity's feedback hint view. Visibility 8 is View.GONE, so the hint also
 * stops taking layout space.
 */
package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class HideLoadingRunnable
  implements Runnable
{
  public final CPLTaskDetailsActivity activity;

  public HideLoadingRunnable(CPLTaskDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.feedBackHint.setVisibility(8);
  }
}
