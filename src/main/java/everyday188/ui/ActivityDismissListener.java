package everyday188.ui;

import android.content.DialogInterface;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final Everyday188Activity activity;

    public ActivityDismissListener(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the reference so that code checking redPackageDialog does not use a dismissed
        // dialog.
        activity.redPackageDialog = null;
    }
}
