/*
 * Intercepts a click while the item's download is in progress. It shows a cancelable dialog and
 * returns true. When nothing is downloading, or building the dialog throws, it returns false and
 * the click is not consumed.
 */
package question.task.view;

import android.text.Html;

import app.dialog.CommonDialog;
import app.ui.click.ClickInterceptor;

public class DownloadStateListener implements ClickInterceptor {
    public final QuestionTaskItemView fragment;

    public DownloadStateListener(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean call() {
        try {
            if (fragment.downloadHelper.isDownloading()) {
                CommonDialog dialog = new CommonDialog(fragment.getActivity());
                dialog.subTitleView.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The cancel button's listener dismisses the dialog and calls resumeTask on the
                // fragment's downloadHelper. The confirm button's listener only dismisses.
                dialog.setCancelButton("狠心拒绝", new DialogRetryClickListener(this, dialog));
                dialog.setConfirmButton("继续赚钱", new DialogCancelClickListener(this, dialog));
                dialog.show();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
