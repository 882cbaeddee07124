/*
 * Background job that loads the everyday model through the repository, then posts the response to
 * the main handler, where CountdownStartTask updates the UI.
 */
package everyday188.ui;

import app.core.ApiClient;
import app.core.AppRuntime;
import com.obrevel.sdk.http.HttpResponseBean;

public class FetchTask implements Runnable {
    public final Everyday188Controller owner;

    public FetchTask(Everyday188Controller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final HttpResponseBean resp = owner.repository.loadEverydayModel();
        ((AppRuntime) ApiClient.instance).getMainHandler()
                .post(new CountdownStartTask(this, resp));
    }
}
