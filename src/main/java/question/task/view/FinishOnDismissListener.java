/*
 * Runnable that, when run, asks its QuestionTaskItemView to show the task guide.
 */
package question.task.view;

/**
 * 执行 showTaskGuide()
 */

public class FinishOnDismissListener implements Runnable {
    public final QuestionTaskItemView owner;

    public FinishOnDismissListener(QuestionTaskItemView item) {
        this.owner = item;
    }

    @Override
    public void run() {
        owner.showTaskGuide();
    }
}
