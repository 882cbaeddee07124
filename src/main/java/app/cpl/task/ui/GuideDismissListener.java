/*
 * Dismisses the guide overlay. A click triggers the activity's download button, hides the guide
 * layout, and records in default shared preferences that the guide has been dismissed.
 */
package app.cpl.task.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class GuideDismissListener implements View.OnClickListener {

    public final CPLTaskDetailsActivity activity;

    public GuideDismissListener(CPLTaskDetailsActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.downloadBtn.performClick();
        activity.guideLayout.setVisibility(View.GONE);
        // apply writes the flag in the background without blocking the click.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putBoolean("cpl_task_details_activity_guide", true).apply();
    }
}
