/*
 * Drives the home tab. logicStart subscribes to four RxBus events on the main thread, and
 * getCheckinStatus requests check-in status from the remote API and passes the result to the view.
 * Asset-refresh and check-in events both trigger a new check-in request, and asset-changed events
 * make the view re-read assets. The read-news event closes the other activities and switches to
 * tab 0. Every subscription goes through addDisposable, and each view call first checks mView for
 * null.
 */
package com.xz.game.mainapp.yzdd.model.persenter;

import com.alneto.base.RxPresenter;
import com.alneto.events.ChangeTabEvent;
import com.alneto.events.ChangeToReadNewsEvent;
import com.alneto.events.CheckinStatusEvent;
import com.alneto.events.UserAssetChangedEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.prireto.PrireTo;
import com.prireto.http.packages.CheckinStatusC2S;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomePresenter extends RxPresenter<HomeContract.View, HomeContract.Model> implements HomeContract.Presenter {

    private static final String TAG = "HomePresenter";

    @Override
    public void logicStart() {
        // getUserAsset posts this event, so asset refresh ends up fetching check-in status, not
        // assets.
        addDisposable(RxBus.getInstance().toObservable(UserAssetRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    getCheckinStatus();
                }));
        addDisposable(RxBus.getInstance().toObservable(UserAssetChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if(mView!=null)
                    mView.updateUserAsset();
                }));

        addDisposable(RxBus.getInstance().toObservable(CheckinStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    getCheckinStatus();
                }));

        addDisposable(RxBus.getInstance().toObservable(ChangeToReadNewsEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Other activities are closed first, then tab 0 is requested on either
                    // configuration.
                    Global.getApp().closeAllButMainActivity();
                    ChangeTabEvent tabEvent = new ChangeTabEvent();
                    if(ConfigMgr.getInstance().isMainThree()){
                        tabEvent.tabIndex=0;
                    }else{
                        tabEvent.tabIndex=0;
                    }
                    RxBus.getInstance().post(tabEvent);


                }));
    }

    @Override
    public void getCheckinStatus() {
        CheckinStatusC2S cs = new CheckinStatusC2S();
        addDisposable(PrireTo.getRemoteApi().checkinStatus(cs)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    // Code 0 means success. For any other code, c.msg appears only as a debug-mode
                    // toast and is otherwise dropped.
                    if (c.code == 0) {
                        if(mView!=null)
                        mView.updateCheckinStatus(c.data);
                    } else {
                        if(Global.isAppDebugMode()){
                            ToastUtils.show(c.msg);
                        }
                    }

                }, (e) -> {
                    LogUtils.i(TAG, "签到状态获取错误..." + e.toString());
                    if(Global.isAppDebugMode()){
                        ToastUtils.show("签到状态获取错误:" + e.toString());
                    }
                }));

    }

    public void getUserAsset() {
        RxBus.getInstance().post(new UserAssetRefreshEvent());
    }




    @Override
    protected HomeContract.Model bindModel() {
        return null;
    }
}
