package app.cylatia.ui;

import com.obrevel.sdk.http.HttpResponseBean;

public class OpenBoxResultTask implements Runnable {
    public final OpenBoxRequestTask requestTask;
    public final HttpResponseBean response;

    public OpenBoxResultTask(OpenBoxRequestTask requestTask, HttpResponseBean response) {
        this.requestTask = requestTask;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.response.success()) {
            CylaTiaPresenter presenter = this.requestTask.presenter;
            // This reads model.signData rather than the response, so fetchSignData must have stored the
            // data in the model before success is reported.
            presenter.activity.bindData(presenter.model.signData);
            this.requestTask.presenter.activity.showSuccessView();
            return;
        }
        // Any unsuccessful response switches the activity to its error view.
        this.requestTask.presenter.activity.showNetErrorView();
    }
}
