/*
 * Handles a click on a dialog's task entry by showing a loading indicator and then fetching that
 * entry's task detail on the app executor. The response returns to the main thread through
 * TaskDetailRunnable, which hands it to a RewardDialogCallback built from this listener.
 */
package sdk.home.guide;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.utils.HomeEntryBean;

import app.core.ApiClient;
import app.core.AppRuntime;

public class DialogTaskClickListener implements View.OnClickListener {

    public final SDKHomeActivity activity;
    public final HomeEntryBean entry;
    public final AlertDialog dialog;
    public DialogTaskClickListener(SDKHomeActivity activity, HomeEntryBean entry, AlertDialog dialog) {
        this.activity = activity;
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SdkHttpHost client = activity.homeHelper;
        String task_id = entry.task_id;
        // The callback is given this listener, so its public activity, entry and dialog fields are
        // available when the result is handled.
        RewardDialogCallback callback = new RewardDialogCallback(this);
        // The loading indicator is shown on the click thread before the fetch is queued, so it is
        // already visible while the background request runs.
        ApiClient.showLoading(client.activity);
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new TaskDetailRunnable(client, task_id, callback));
    }
}
