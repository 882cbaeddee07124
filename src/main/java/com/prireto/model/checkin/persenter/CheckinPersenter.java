/*
 * Presenter over the CheckinModel singleton; the Disposable of every request it starts is handed
 * to addDisposable.
 */
package com.prireto.model.checkin.persenter;

import com.alneto.base.RxPresenter;
import com.alneto.interfaces.INetCall;
import com.prireto.model.checkin.CheckinModel;

/**
 * Loads the check-in page into the view; a check-in that goes through reloads it.
 */
public class CheckinPersenter extends RxPresenter<CheckinContract.View, CheckinModel> implements CheckinContract.Presenter {

    @Override
    protected CheckinModel bindModel() {
        return CheckinModel.getInstance();
    }

    @Override
    public void logicStart() {
    }

    @Override
    public void getCheckinList() {
        addDisposable(mModel.getCheckinInfoList(new INetCall() {
            @Override
            public void success() {
                // mView is checked because the response may arrive after the view has gone.
                if (mView != null) mView.updateCheckin();
            }

            @Override
            public void error() {
                if (mView != null) mView.showError(1);
            }
        }));
    }

    @Override
    public void doCheckin() {
        addDisposable(mModel.doCheckin(new INetCall() {
            @Override
            public void success() {
                // Status redraws at once, then the reload brings the page up to date through
                // updateCheckin.
                if (mView != null) mView.updateCheckinStatus();
                getCheckinList();
            }

            @Override
            public void error() {
            }
        }));
    }
}
