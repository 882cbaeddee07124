/*
 * Drives the main screen. logicStart marks the version manager as being on the main screen and
 * subscribes to login success and failure events on the main thread. It forwards each event's
 * handler to UnityBridge and then updates the view. wxlogin throttles taps before asking the model
 * to bind.
 */
package com.sydetro.main;

import com.alneto.base.RxPresenter;
import com.alneto.events.LoginFailedEvent;
import com.alneto.events.LoginSuccessEvent;
import com.alneto.utils.RxBus;
import com.alneto.version.VersionMgr;
import com.sydetro.brigde.UnityBridge;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MainPresenter extends RxPresenter<MainContract.View, MainContract.Model> implements MainContract.Presenter {
    private static final String TAG = "MainPresenter";
    /**
     * Holds the time of the last accepted tap. Because it starts at 0, the first tap always
     * passes.
     */
    private long lastTime = 0; // 点击防抖，时间戳

    @Override
    protected MainContract.Model bindModel() {
        return MainModel.instance;
    }

    @Override
    public void logicStart() {
        mView.showError(0);
        VersionMgr.getInstance().isMain = true;

        // 注册登录成功事件
        addDisposable(RxBus.getInstance().toObservable(LoginSuccessEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(loginSuccessEvent -> {
            // 通知Unity进入游戏
            UnityBridge.noticeGameLoginSucess(loginSuccessEvent.handler);
            mView.loginSucess();
        }));

        addDisposable(RxBus.getInstance().toObservable(LoginFailedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(loginFailedEvent -> {
            // 通知Unity登录失败
            UnityBridge.noticeGameLoginFailed(loginFailedEvent.handler);
            mView.loginSucess();
        }));
    }

    @Override
    public void wxlogin() {
        // lastTime changes only when a tap is accepted. For example, an accepted tap at 1000 ms
        // followed by another at 2500 ms gives 1500, which is not over 2000, so the second tap is
        // ignored.
        if (System.currentTimeMillis() - lastTime > 2000) { //相当于2s内只能点击一次
            lastTime = System.currentTimeMillis();
            mModel.bindWx();
        }
    }
}
