/*
 * Implements the main model as one shared instance. login sends a BindWxC2S request through
 * Global's remote API, and bindWx hands off to UserMgr.
 */
package com.sydetro.main;

import com.alneto.base.BaseModel;
import com.alneto.http.packages.BindWxC2S;
import com.alneto.http.packages.BindWxS2C;
import com.alneto.model.Global;
import com.sydetro.model.UserMgr;

import io.reactivex.Single;

public class MainModel extends BaseModel implements MainContract.Model {
    /**
     * MainPresenter binds to this single instance, so any state it holds is shared across
     * presenters.
     */
    public static MainModel instance = new MainModel();

    @Override
    public void recycleByUiClose() {

    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public Single<BindWxS2C> login(BindWxC2S bindWxC2S) {
        // Returns the Single unsubscribed, so the request runs only when the caller subscribes.
        return Global.getRemoteApi().login(bindWxC2S);
    }

    @Override
    public void login() {

    }

    @Override
    public void bindWx() {
        UserMgr.getIntance().bindwx();
    }
}
