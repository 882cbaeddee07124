/*
 * When the dialog closes, checks whether the novice dialog may be shown. If so, it schedules the
 * delayed popup and records in default preferences that the novice dialog was shown.
 */
package sdk.home.guide;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.obrevel.sdk.home_page.SDKHomeActivity;

public class NoviceDialogDismissListener implements DialogInterface.OnDismissListener {
    public final SDKHomeActivity activity;
    public NoviceDialogDismissListener(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (SDKHomeActivity.canShowNoviceDialog(activity)) {
            activity.showPopupDelayed();
            // The flag is written with apply, which saves asynchronously, after the popup has
            // already been scheduled.
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putBoolean("obrevel_sdk_novice_dialog_showed", true)
                    .apply();
        }
    }
}
