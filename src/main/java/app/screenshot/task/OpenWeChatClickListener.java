/*
 * Closes the task's alert dialog and, when the task bean says its QR code link should be opened
 * through WeChat, launches the WeChat app by its package name.
 */
package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import ui.toast.StringUtil;

public class OpenWeChatClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final AlertDialog dialog;
    public final ScreenshotTaskBean bean;

    public OpenWeChatClickListener(ScreenshotTaskDetailsActivity activity, AlertDialog dialog,
                                   ScreenshotTaskBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // Dismissed in both cases; only the app launch depends on the bean.
        dialog.dismiss();
        if (bean.scanQRCodeByWX()) { //是否需要从微信打开二维码链接。
            StringUtil.launchApp(activity, "com.tencent.mm");
        }
    }
}
