/*
 * The MVP contract for the step home tab. The presenter loads check-in status, step info, assets
 * and the coin task, and claims rewards. The view is told to redraw each part, reading the data
 * from the model.
 */
package com.dravanor.model.main.home;

import com.alneto.base.BaseContract;
import com.prireto.http.bean.CheckinStatus;

/**
 * 步数首页
 */
public interface BushuMainContract extends BaseContract<BaseContract.BaseView> {

    interface View extends BaseContract.BaseView {
        void updateBushu();

        void updateCheckinStatus(CheckinStatus status);

        void updateHangBao();

        void updateUserAsset();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getCheckinStatus();

        void getBushuInfo();

        void getUserAsset();

        void getJinbiInfo();

        void stepReward(int index);
    }
}
