/*
 * Reloads the page after a reward dialog by calling loadData(false), so no full loading view is
 * shown.
 */
package app.cylatia.ui;

import android.view.View;

public class RetryClickListener implements android.view.View.OnClickListener {
    public final SignResultTask resultTask;

    public RetryClickListener(SignResultTask task) {
        this.resultTask = task;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.resultTask.requestTask.presenter.loadData(false);
    }
}
