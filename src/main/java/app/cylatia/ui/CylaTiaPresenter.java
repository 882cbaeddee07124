/*
 * Holds the activity and a fresh CylaTiaModel and starts page loads. The flag only decides whether
 * the full loading view is shown first; the fetch always runs off the main thread through
 * OpenBoxRequestTask.
 */
package app.cylatia.ui;

import com.obrevel.sdk.daily_sign.CylaTiaActivity;
import com.obrevel.sdk.daily_sign.CylaTiaModel;

import app.core.ApiClient;
import app.core.AppRuntime;

public class CylaTiaPresenter {
    public CylaTiaActivity activity;
    public CylaTiaModel model;

    public CylaTiaPresenter(CylaTiaActivity cylaTiaActivity) {
        this.activity = cylaTiaActivity;
        this.model = new CylaTiaModel();
    }

    public void loadData(boolean z) {
        if (z) {
            this.activity.showLoadingView();
        }
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new OpenBoxRequestTask(this));
    }
}
