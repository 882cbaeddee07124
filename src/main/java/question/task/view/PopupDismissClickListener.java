/*
 * Click listener that only dismisses the CommonDialog it was built with.
 */
package question.task.view;

import android.view.View;

import app.dialog.CommonDialog;

/**
 * 点击关闭弹窗
 */

public class PopupDismissClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public PopupDismissClickListener(PauseDownloadInterceptor interceptor, CommonDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
