/*
 * Result handler for the novice reward's task request.
 */
package sdk.home.guide;

import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.OnResultAdapter;

import app.core.ApiClient;

/**
 * The novice reward dialog's task: once taken, the dialog closes and the task's screen opens.
 */
public class RewardDialogCallback extends OnResultAdapter {
    public final DialogTaskClickListener owner;

    public RewardDialogCallback(DialogTaskClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccessObject(Object obj) {
        // The dialog closes before the task screen opens, with the listener's activity as context.
        owner.dialog.dismiss();
        // The object is cast to TaskBean, the type the task detail request parses.
        TaskViewHolder.open(owner.activity, (TaskBean) obj);
    }

    @Override
    public void onFail(String errorMsg) {
        // On failure the dialog stays open and the server's message is toasted.
        ApiClient.showToast(errorMsg);
    }
}
