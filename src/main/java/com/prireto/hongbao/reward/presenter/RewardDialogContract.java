/*
 * Pairs the red-packet dialog's view and presenter: the presenter plays the ad or claims plainly,
 * and the view redraws from untyped data or hides the promote button.
 */
package com.prireto.hongbao.reward.presenter;

import com.alneto.base.BaseContract;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.http.bean.TaskItem;

public interface RewardDialogContract {

    interface View extends BaseContract.BaseView {
        void udpateUI(Object data);

        void hidePromoteButton();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void openAd(TaskItem taskItem);

        void normalDoReward(CommonEcpmData data, TaskItem taskItem);
    }
}
