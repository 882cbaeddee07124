/*
 * Guards dialog.show(), skipping it without notice when the activity is null, finishing or
 * destroyed, since showing over a finished activity's window throws.
 */
package com.melvilia.task.sdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows a dialog only over an activity that is still alive.
 */
public final class DialogSafeUtils {

    public static void showDialogSafely(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }
}
