/*
 * Pairs the check-in view and presenter: the presenter loads the page and checks in, the view
 * redraws the page or the status.
 */
package com.prireto.model.checkin.persenter;

import com.alneto.base.BaseContract;

public interface CheckinContract {

    interface View extends BaseContract.BaseView {
        void updateCheckin();

        void updateCheckinStatus();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getCheckinList();

        void doCheckin();
    }
}
