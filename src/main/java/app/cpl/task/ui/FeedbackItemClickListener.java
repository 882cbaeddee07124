/*
 * When a feedback entry is clicked, this resets the bean to normal state and binds it into the
 * feedback activity, then shows the continue dialog. The reset comes before binding so the bound
 * view reflects the changed state.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.cpl_task.CplFeedbackBean;

public class FeedbackItemClickListener
  implements View.OnClickListener
{
  public final CplFeedbackActivity activity;
  public final CplFeedbackBean bean;

  public FeedbackItemClickListener(CplFeedbackActivity activity, CplFeedbackBean bean)
  {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void onClick(View view)
  {
    this.bean.changeToNormalState();
    this.activity.bindFeedback(this.bean);
    this.activity.showContinueDialog();
  }
}
