/*
 * On long press, shows the value from getOaid in a toast (duration 1 is Toast.LENGTH_LONG). It
 * returns false, so the long-click event is not consumed.
 */
package app.cpl.task.ui;

import android.view.View;
import android.widget.Toast;

import app.core.ApiClient;
import app.core.AppRuntime;

public class ToastLongClickListener
  implements View.OnLongClickListener
{
  @Override
  public boolean onLongClick(View view)
  {
    Toast.makeText(view.getContext(), new StringBuilder().append("").append(((AppRuntime)ApiClient.instance).getOaid()).toString(), 1).show();
    return false;
  }
}
