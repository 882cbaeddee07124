/*
 * Click handler for the limited red package: it submits the package id from the bean with extra
 * "2" through the activity's presenter, which shows loading and claims on the executor.
 */
package everyday188.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;

public class LimitedRedPackageClickListener implements View.OnClickListener {
    public final Everyday188Activity activity;
    public final Everyday188ModelBean bean;

    public LimitedRedPackageClickListener(Everyday188Activity activity, Everyday188ModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.submit(bean.limitedRedPackage.id, "2");
    }
}
