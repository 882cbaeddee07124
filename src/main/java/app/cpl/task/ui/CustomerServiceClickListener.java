/*
 * Handles a click on the feedback screen by passing the feedback activity to
 * CustomerServiceWebview.launch to open customer service.
 */
package app.cpl.task.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;

public class CustomerServiceClickListener
  implements View.OnClickListener
{
  public final CplFeedbackActivity activity;

  public CustomerServiceClickListener(CplFeedbackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    CustomerServiceWebview.launch(this.activity);
  }
}
