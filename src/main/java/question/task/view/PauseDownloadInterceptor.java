/*
 * Intercepts clicks while a download is running: it shows a cancelable dialog warning that pausing
 * the download forfeits the task reward, with DialogConfirmListener on the refuse button and
 * PopupDismissClickListener on the continue button, and consumes the click. When nothing is
 * downloading, or building the dialog throws, it returns false so the click goes on.
 */
package question.task.view;

import android.text.Html;

import app.dialog.CommonDialog;
import app.ui.click.ClickInterceptor;

public class PauseDownloadInterceptor implements ClickInterceptor {

    public final SignTaskView owner;

    public PauseDownloadInterceptor(SignTaskView owner) {
        this.owner = owner;
    }

    @Override
    public boolean call() {
        try {
            if (owner.downloadState.isDownloading()) {
                final CommonDialog dialog = new CommonDialog(this.owner.host.activity);
                dialog.subTitleView.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelButton("狠心拒绝", new DialogConfirmListener(this,dialog));
                dialog.setConfirmButton("继续赚钱", new PopupDismissClickListener(this, dialog));
                dialog.show();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
