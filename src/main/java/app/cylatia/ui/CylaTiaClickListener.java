/*
 * Starts a reward claim when tapped. It shows a loading indicator on the UI thread, then runs
 * SignRequestTask on the shared executor; SignResultTask hides the indicator later on the main
 * thread.
 */
package app.cylatia.ui;

import android.view.View;

import com.obrevel.sdk.daily_sign.CylaTiaActivity;

import app.core.ApiClient;
import app.core.AppRuntime;

public class CylaTiaClickListener implements View.OnClickListener {
    public final CylaTiaActivity activity;

    public CylaTiaClickListener(CylaTiaActivity cylaTiaActivity) {
        this.activity = cylaTiaActivity;
    }

    @Override
    public void onClick(View view) {
        CylaTiaPresenter presenter = this.activity.presenter;
        ApiClient.showLoading(presenter.activity);
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new SignRequestTask(presenter));
    }
}
