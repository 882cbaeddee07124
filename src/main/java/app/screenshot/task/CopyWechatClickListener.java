/*
 * On click, puts the task bean's wx_account on the system clipboard as plain text with no label
 * and shows a confirmation toast. It then posts a DelayedOpenWechatRunnable to the app's main
 * handler to run 3000 ms later. The runnable is given this listener, so it can reach the same
 * activity and task bean through the two public final fields.
 */
package app.screenshot.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

import app.core.ApiClient;
import app.core.AppRuntime;

public class CopyWechatClickListener implements View.OnClickListener{
    public final ScreenshotTaskBean taskBean;
    public final ScreenshotTaskDetailsActivity activity;

    public CopyWechatClickListener(ScreenshotTaskDetailsActivity activity, final ScreenshotTaskBean taskBean) {
        this.activity = activity;
        this.taskBean = taskBean;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, taskBean.wx_account);
        clipboardManager.setPrimaryClip(clip);
        ApiClient.showToast("复制成功,即将为您打开微信");
        ((AppRuntime) ApiClient.instance)
                .getMainHandler()
                .postDelayed(new DelayedOpenWechatRunnable(CopyWechatClickListener.this), 3000);
    }
}
