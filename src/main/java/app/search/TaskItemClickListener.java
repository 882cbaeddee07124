/*
 * Opens the detail screen for a clicked search result according to its task type. The type is
 * checked as question, then screenshot, then CPL, so the first matching check wins. A task
 * matching none of the three types does nothing when clicked.
 */
package app.search;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class TaskItemClickListener
  implements View.OnClickListener
{
  public final TaskBean task;

  public TaskItemClickListener(SearchTaskAdapter adapter, TaskBean taskBean)
  {
    this.task = taskBean;
  }

  @Override
  public void onClick(View view)
  {
    if (this.task.isQuestionTask())
    {
      QuestionTaskDetailActivity.start(view.getContext(), this.task.task_id);
      return;
    }
    if (this.task.isScreenshotTask())
    {
      ScreenshotTaskDetailsActivity.start(view.getContext(), this.task.task_id);
      return;
    }
    if (this.task.isCplTask())
      CPLTaskDetailsActivity.start(view.getContext(), this.task.task_id);
  }
}
