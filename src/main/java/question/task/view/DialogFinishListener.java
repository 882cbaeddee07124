/*
 * Dismisses the detail activity's dialog field and then finishes the activity, so one tap closes
 * both.
 */
package question.task.view;

import android.view.View;

import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class DialogFinishListener implements View.OnClickListener {

    public final QuestionTaskDetailActivity activity;

    public DialogFinishListener(QuestionTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
