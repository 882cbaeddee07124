package app.cpl.task.ui;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class HideLoadingRunnable
  implements Runnable
{
  public final CPLTaskDetailsActivity activity;

  public HideLoadingRunnable(CPLTaskDetailsActivity paramCPLTaskDetailsActivity)
  {
    this.activity = paramCPLTaskDetailsActivity;
  }

  @Override
  public void run()
  {
    // 8 is View.GONE, so the hint also takes no layout space.
    this.activity.feedBackHint.setVisibility(8);
  }
}
