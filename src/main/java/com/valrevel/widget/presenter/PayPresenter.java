/*
 * Talks to the remote pay API for the withdraw screen. getPayList feeds updatePayList; payStart,
 * on success, tells other screens through the bus and calls getPayList again so balances and
 * options are fresh. logicStart subscribes to nothing, so nothing loads until getPayList is
 * called.
 */
package com.valrevel.widget.presenter;

import com.alneto.base.BaseContract;
import com.alneto.base.RxPresenter;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.valrevel.ValreVel;
import com.valrevel.http.bean.PayItem;
import com.valrevel.http.packages.ValreVelInfoC2S;
import com.valrevel.http.packages.ValreVelStartC2S;

public class PayPresenter extends RxPresenter<PayContract.View, BaseContract.IBaseModel> {

    private static final String TAG = "PayPresenter";

    @Override
    public void logicStart() {
    }

    /**
     * Loads the withdraw options (/pay/info) with the user's current assets.
     */
    public void getPayList() {
        addDisposable(ValreVel.getRemoteApi().payList(new ValreVelInfoC2S())
                .compose(RxUtils::toSimpleSingle)
                .subscribe(res -> {
                    // Code 0 passes the data to the view; any other code goes to showError, and
                    // the server message is toasted only in debug mode.
                    if (res.code == 0) {
                        if (mView != null)
                            mView.updatePayList(res.data);
                    } else {
                        if (mView != null)
                            mView.showError(res.code);
                        if (Global.isAppDebugMode()) {
                            ToastUtils.show(res.msg);
                        }
                    }
                }, e -> LogUtils.i(TAG, "提现列表获取错误..." + e)));
    }

    /**
     * Asks for the withdrawal of item (/pay/start). On success the assets and the list reload.
     */
    public void payStart(PayItem item) {
        ValreVelStartC2S c2s = new ValreVelStartC2S();
        // The request names the option by its id and the id of its pay type.
        c2s.item_id = item.id;
        c2s.type_id = item.type_id;
        addDisposable(ValreVel.getRemoteApi().payStart(c2s)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(res -> {
                    if (res.code == 0) {
                        // The asset refresh event lets screens outside this one reload the user's
                        // balances.
                        RxBus.getInstance().post(new UserAssetRefreshEvent());
                        if (mView != null)
                            mView.paySuccess();
                        // Reloading makes the fragment replace its data, which also clears the
                        // selection.
                        getPayList();
                    } else {
                        // Unlike getPayList, a refused withdrawal always shows the server message.
                        ToastUtils.show(res.msg);
                    }
                }, e -> {
                    LogUtils.i(TAG, "提现错误..." + e);
                    // The user sees a generic retry message on any network failure.
                    ToastUtils.show("网络错误，请稍后再试");
                }));
    }
}
