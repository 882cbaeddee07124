/*
 * Click handler that opens the time-limited dialog for the model bean's limited red package.
 */
package everyday188.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;

public class OpenRedPacketClickListener implements View.OnClickListener {
    public final Everyday188Activity activity;
    public final Everyday188ModelBean bean;

    /**
     * The bean is fixed when the listener is built, so a refreshed model needs a new listener to
     * take effect.
     */
    public OpenRedPacketClickListener(Everyday188Activity activity, Everyday188ModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.showLimitedDialog(bean.limitedRedPackage);
    }
}
