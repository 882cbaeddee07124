/*
 * Dismisses the given dialog and then closes the sign task view's host, so one button press tears
 * down both, in that order.
 */
package question.task.view;

import android.view.View;

import app.dialog.CommonDialog;

public class DismissClickListener implements View.OnClickListener {

    public final SignTaskView owner;
    public final CommonDialog dialog;

    public DismissClickListener(SignTaskView owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.host.close();
    }
}
