/*
 * Handles a click using the rank bean fixed at construction and asks the details activity to open
 * the full rank dialog for that bean. Each instance always shows the bean it was created with.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskCplRankBean;

public class RankItemClickListener
  implements View.OnClickListener
{
  public final CPLTaskDetailsActivity activity;
  public final ScreenshotTaskCplRankBean bean;

  public RankItemClickListener(CPLTaskDetailsActivity activity, ScreenshotTaskCplRankBean bean)
  {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.showFullRankDialog(this.bean);
  }
}
