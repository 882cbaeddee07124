/*
 * Declares the home MVP contract: the view takes check-in status and an asset refresh, the
 * presenter fetches check-in status, and the model declares getData and setData.
 */
package com.xz.game.mainapp.yzdd.model.persenter;

import com.alneto.base.BaseContract;
import com.prireto.http.bean.CheckinStatus;

/**
 * 首页
 */

public interface HomeContract extends BaseContract<BaseContract.BaseView> {
    interface View extends BaseContract.BaseView {
        void updateCheckinStatus(CheckinStatus status);
        void updateUserAsset();
    }

    interface Model extends BaseContract.IBaseModel {
        void getData();

        void setData();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getCheckinStatus();
    }


}
