/*
 * Defines the splash contract: the view can goToMain, and the model exposes vistor.
 */
package com.sydetro.splash;

import com.alneto.base.BaseContract;

public interface SplashContract extends BaseContract<BaseContract.BaseView> {
    interface View extends BaseView {
        void goToMain();
    }

    interface Presenter extends BasePresenter<View> {
    }

    interface Model extends IBaseModel {
        void vistor();
    }
}
