/*
 * Click handler that starts the exchange request. It shows a loading indicator on the controller's
 * activity and hands an HttpResultRunnable to the app executor, so the network call runs off the
 * UI thread.
 */
package everyday188.ui;

import android.view.View;

import app.core.ApiClient;
import app.core.AppRuntime;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class ExchangeClickListener implements View.OnClickListener {
    public final Everyday188Activity activity;

    public ExchangeClickListener(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Everyday188Controller controller = activity.presenter;
        ApiClient.showLoading(controller.activity);
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new HttpResultRunnable(controller));
    }
}
