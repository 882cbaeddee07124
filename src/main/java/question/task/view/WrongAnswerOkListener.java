/*
 * OK button of the wrong-answer dialog: closes the dialog, resets the owner's answer options
 * through resetAnswerOptionsOf, then launches the task's app by its package name.
 */
package question.task.view;

import android.app.AlertDialog;
import android.view.View;

import ui.toast.StringUtil;

public class WrongAnswerOkListener implements View.OnClickListener {

    public final QuestionTaskItemView owner;
    public final AlertDialog dialog;

    public WrongAnswerOkListener(QuestionTaskItemView owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        QuestionTaskItemView.resetAnswerOptionsOf(owner);
        StringUtil.launchApp(owner.getActivity(), owner.getTaskItem().apkname);
    }
}
