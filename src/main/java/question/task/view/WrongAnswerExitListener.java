/*
 * Click listener that dismisses the given AlertDialog and then calls the static
 * resetAnswerOptionsOf helper on its owner, in that order.
 */
package question.task.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭弹窗并执行 resetAnswerOptionsOf()
 */

public class WrongAnswerExitListener implements View.OnClickListener {
    public final QuestionTaskItemView activity;
    public final AlertDialog dialog;

    public WrongAnswerExitListener(QuestionTaskItemView item, AlertDialog dialog) {
        this.activity = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        QuestionTaskItemView.resetAnswerOptionsOf(activity);
    }
}
