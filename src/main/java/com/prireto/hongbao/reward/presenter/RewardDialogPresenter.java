/*
 * Stateless pass-through from the red-packet dialog to the RewardModel singleton; it binds no
 * model of its own and keeps no data between calls.
 */
package com.prireto.hongbao.reward.presenter;

import com.alneto.base.BaseContract;
import com.alneto.base.RxPresenter;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.http.bean.TaskItem;
import com.alneto.model.Global;
import com.prireto.hongbao.RewardModel;

/**
 * Hands the red-packet dialog's buttons to RewardModel: open plays the task's ad (or claims at
 * once for free packets), normal claim sends the reward without an ad.
 */
public class RewardDialogPresenter extends RxPresenter<RewardDialogContract.View, BaseContract.IBaseModel>
        implements RewardDialogContract.Presenter {

    @Override
    public void logicStart() {
    }

    @Override
    public void openAd(TaskItem taskItem) {
        // Passes the foreground activity from Global and null as the third argument, where
        // TaskMgr.showRewardDialogForRead passes the read task instead.
        RewardModel.getInstance().openAd(taskItem, Global.getApp().currentActivity(), null);
    }

    @Override
    public void normalDoReward(CommonEcpmData data, TaskItem taskItem) {
        RewardModel.getInstance().normalDoReward(data, taskItem);
    }
}
