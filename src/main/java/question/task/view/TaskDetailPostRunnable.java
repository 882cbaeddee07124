/*
 * Dismiss listener that closes the owner's host whenever the dialog it is attached to is
 * dismissed, whatever caused the dismissal.
 */
package question.task.view;

import android.content.DialogInterface;

/**
 * 弹窗消失时执行onHostDismissed()
 */
public class TaskDetailPostRunnable implements DialogInterface.OnDismissListener {
    public final QuestionTaskItemView owner;

    public TaskDetailPostRunnable(QuestionTaskItemView item) {
        this.owner = item;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.host.close();
    }
}
