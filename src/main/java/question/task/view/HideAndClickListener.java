/*
 * Click listener that first dismisses the given CommonDialog, then closes the owner's host.
 */
package question.task.view;

import android.view.View;

import app.dialog.CommonDialog;

/**
 * 关闭dialog并执行onHostDismissed()
 */

public class HideAndClickListener implements View.OnClickListener {
    public final QuestionTaskItemView activity;
    public final CommonDialog dialog;

    public HideAndClickListener(QuestionTaskItemView item, CommonDialog dialog) {
        this.activity = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // host is read from the owner at click time, not at construction.
        activity.host.close();
    }
}
