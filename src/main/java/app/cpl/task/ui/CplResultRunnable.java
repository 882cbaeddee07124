/*
 * Handles the result of a PostBundleRunnable: it hides the progress indicator, then shows the
 * "msg" string in a dialog on success or as a toast otherwise.
 */
package app.cpl.task.ui;

import android.os.Bundle;

import app.core.ApiClient;

public class CplResultRunnable
  implements Runnable
{
  public final PostBundleRunnable host;
  public final Bundle result;

  public CplResultRunnable(PostBundleRunnable host, Bundle result)
  {
    this.host = host;
    this.result = result;
  }

  @Override
  public void run()
  {
    this.host.outer.activity.dismissProgress();
    // getBoolean returns false when the key is absent, so a bundle without ISSUCCESS falls through
    // to the toast branch.
    if (this.result.getBoolean("ISSUCCESS"))
    {
      this.host.outer.activity.showMessageDialog(this.result.getString("msg"));
      return;
    }
    ApiClient.showToast(this.result.getString("msg"));
  }
}
