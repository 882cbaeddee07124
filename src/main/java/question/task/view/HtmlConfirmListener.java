/*
 * Dismisses its dialog first, then calls close on the item view's host, so the dialog is gone
 * before the host closes.
 */
package question.task.view;

import android.view.View;

import app.dialog.CommonDialog;

public class HtmlConfirmListener implements View.OnClickListener {

    public final QuestionTaskItemView fragment;
    public final CommonDialog dialog;

    public HtmlConfirmListener(QuestionTaskItemView fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.host.close();
    }
}
