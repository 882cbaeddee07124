/*
 * View-side contract for an upload flow, covering loading state, the parameters to send, error
 * display and the completion notice.
 */
package app.screenshot.task;

import java.util.Map;

public abstract interface UploadCallback
{
  public abstract void dismissLoading();
  
  public abstract Map<String, String> getUploadParams();
  
  public abstract void onUploadFinished();
  
  public abstract void showError(String message);
  
  public abstract void showLoading();
}
