/*
 * Defines the main screen's contract: the view receives loginSucess, the presenter starts wxlogin,
 * and the model offers a request-based login, a no-argument login and bindWx.
 */
package com.sydetro.main;

import com.alneto.base.BaseContract;
import com.alneto.http.packages.BindWxC2S;
import com.alneto.http.packages.BindWxS2C;

import io.reactivex.Single;

public interface MainContract extends BaseContract<BaseContract.BaseView> {
    interface View extends BaseView {
        void loginSucess();
    }

    interface Presenter extends BasePresenter<View> {
        void wxlogin();
    }

    interface Model extends IBaseModel {
        Single<BindWxS2C> login(BindWxC2S bindwx);
        void login();

        void bindWx();
    }
}
