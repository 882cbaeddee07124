/*
 * Click handler that copies the screenshot bean's copyContent to the system clipboard as a
 * plain-text clip labelled "content", then shows a confirmation toast.
 */
package app.screenshot.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

import app.core.ApiClient;
import app.core.AppRuntime;

public class CopyClickListener
  implements View.OnClickListener
{
  public final UploadScreenshotBean bean;
  
  /**
   * Only the bean is kept, and copyContent is read at click time, so a later change to that field
   * is what gets copied.
   */
  public CopyClickListener(UploadScreenshotActivity.ScreenshotHolder holder, UploadScreenshotBean screenshotBean)
  {
    this.bean = screenshotBean;
  }
  
  public void onClick(View view)
  {
    ClipboardManager clipboard = (ClipboardManager)((AppRuntime)ApiClient.instance).application.getSystemService("clipboard");
    clipboard.setPrimaryClip(ClipData.newPlainText("content", this.bean.copyContent));
    ApiClient.showToast("复制成功");
  }
}
