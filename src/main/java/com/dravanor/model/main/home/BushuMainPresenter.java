/*
 * Presenter for the step home tab. logicStart subscribes to asset and check-in events on the main
 * thread. The other methods start requests, store results in the shared BushuMainModel, and tell
 * the view to redraw. Every subscription goes through addDisposable so it ends with the presenter.
 * Views are checked for null because an answer can arrive after the view is gone.
 */
package com.dravanor.model.main.home;

import android.app.Activity;

import com.alneto.base.RxPresenter;
import com.alneto.define.LogicTag;
import com.alneto.events.CheckinStatusEvent;
import com.alneto.events.UserAssetChangedEvent;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskListData;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.IDialogCall;
import com.alneto.interfaces.ITaskListLoadCall;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.dravanor.DravaNor;
import com.dravanor.http.packages.StepInfoC2S;
import com.dravanor.http.packages.StepRewardC2S;
import com.dravanor.model.BuShuDefine;
import com.prireto.PrireTo;
import com.prireto.http.packages.CheckinStatusC2S;

import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BushuMainPresenter extends RxPresenter<BushuMainContract.View, BushuMainModel> implements BushuMainContract.Presenter {

    private static final String TAG = "BushuMainPresenter";

    @Override
    public void logicStart() {
        // Asset changes come from RxBus, including those started by getUserAsset, so the view
        // redraws on each one.
        addDisposable(RxBus.getInstance().toObservable(UserAssetChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (mView != null)
                        mView.updateUserAsset();
                }));
        // Any check-in change on the bus triggers a fresh status request.
        addDisposable(RxBus.getInstance().toObservable(CheckinStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> getCheckinStatus()));
    }

    @Override
    public void getCheckinStatus() {
        addDisposable(PrireTo.getRemoteApi().checkinStatus(new CheckinStatusC2S())
                .compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    // A non-zero code leaves the view unchanged; its message is shown only in
                    // debug builds.
                    if (c.code == 0) {
                        if (mView != null)
                            mView.updateCheckinStatus(c.data);
                    } else if (Global.isAppDebugMode()) {
                        ToastUtils.show(c.msg);
                    }
                }, e -> LogUtils.i(TAG, "签到状态获取错误..." + e)));
    }

    @Override
    public void getBushuInfo() {
        // This is the v1 list. It is stored in the model before updateBushu, because the view
        // reads it back through getStepInfo.
        addDisposable(DravaNor.getRemoteApi().stepInfo(new StepInfoC2S())
                .compose(RxUtils::toSimpleSingle)
                .subscribe(res -> {
                    if (res.code == 0) {
                        mModel.stepInfo = res.data;
                        if (mView != null)
                            mView.updateBushu();
                    } else if (Global.isAppDebugMode()) {
                        ToastUtils.show(res.msg);
                    }
                }, e -> LogUtils.i(TAG, "步数获取错误..." + e)));
    }

    /**
     * The assets come back through UserAssetChangedEvent.
     */
    @Override
    public void getUserAsset() {
        RxBus.getInstance().post(new UserAssetRefreshEvent());
    }

    /**
     * Loads the coin task; its countdown starts when it arrives.
     */
    @Override
    public void getJinbiInfo() {
        // Requests only the TASK_JINBI id, using its current value.
        addDisposable(Global.getTaskMgr().getTasksItemByIds(Collections.singletonList(BuShuDefine.TASK_JINBI), new ITaskListLoadCall() {
            @Override
            public void success(TaskListData taskListData) {
                if (taskListData.list != null) {
                    for (TaskItem item : taskListData.list) {
                        if (item != null) {
                            // Each task's countdown starts from the time of arrival, before the
                            // list becomes visible through the model.
                            item.setStartTime();
                        }
                    }
                }
                // The view is not notified here, so it sees the new list only on its next read
                // from the model.
                mModel.taskListData = taskListData;
            }

            @Override
            public void loadFaild(String msg) {
                LogUtils.i(TAG, "金币任务获取错误..." + msg);
            }
        }));
    }

    @Override
    public void stepReward(int index) {
        StepRewardC2S c2s = new StepRewardC2S();
        // The index is the item's position in the server list, for example the value that
        // checkReward returns.
        c2s.index = index;
        addDisposable(DravaNor.getRemoteApi().stepRewardV2(c2s)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(res -> {
                    if (res.code == 0) {
                        TaskReward taskReward = new TaskReward();
                        // The granted amounts are copied into a TaskReward only to show them in
                        // the dialog.
                        taskReward.setAsset(res.data.reward.gold);
                        taskReward.setCoupon(res.data.reward.coupon);
                        // Asks for an asset refresh, which comes back as UserAssetChangedEvent and
                        // redraws the view.
                        RxBus.getInstance().post(new UserAssetRefreshEvent());
                        Global.getTaskMgr().taskRewardDialog(Global.getApp().currentActivity(), taskReward, "恭喜获得", new IDialogCall() {
                            @Override
                            public void closed() {
                                // The interstitial is requested only after the reward dialog
                                // closes, so it never covers the dialog.
                                Global.getAdSdkMoudleMgr().showInterAdForTaskRateSimple("stepreward_inter_pos", LogicTag.TASK.getDesc(), 6, false);
                            }

                            @Override
                            public void showed(Activity act) {

                            }
                        });
                        // Reloads the step list so the claimed item shows its new status. The
                        // failure branch below shows the server message in all builds.
                        getBushuInfo();
                    } else {
                        ToastUtils.show(res.msg);
                    }
                }, e -> LogUtils.i(TAG, "步数奖励错误..." + e)));
    }

    @Override
    protected BushuMainModel bindModel() {
        return BushuMainModel.getInstance();
    }
}
