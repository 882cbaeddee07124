/*
 * Click handler that sends the bound dialog bean's id to the activity's presenter, always with the
 * fixed type "4".
 */
package everyday188.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class DialogClickListener implements View.OnClickListener {
    public final Everyday188Activity activity;
    public final DialogBean dialog;

    public DialogClickListener(Everyday188Activity everyday188Activity, DialogBean bean) {
        activity = everyday188Activity;
        dialog = bean;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.submit(dialog.id, "4");
    }
}
