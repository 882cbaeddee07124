/*
 * Handles a tap on the home entry in the ad dialog: asks the HomeEntryBean to launch with the
 * stored activity, then dismisses the dialog. Launch runs first, so an exception there leaves the
 * dialog open.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.appcompat.app.AlertDialog;

import com.obrevel.sdk.utils.HomeEntryBean;

public class HomeEntryClickListener implements OnClickListener {

    public final HomeEntryBean bean;
    public final AlertDialog dialog;
    public final Activity activity;

    public HomeEntryClickListener(HomeEntryBean bean, Activity activity, AlertDialog dialog) {
        this.bean = bean;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        bean.launch(activity);
        dialog.dismiss();
    }
}
