/*
 * MVP contract of the detail page. The View reports opened links and scroll offsets, and the
 * presenter answers with ring progress, bubbles, tips and coin animations through the View's
 * methods.
 */
package com.nortenex.model.baidu.contract;

import com.alneto.base.BaseContract;
import com.alneto.http.bean.TaskItem;

/**
 * News or video detail page with the read ring running while the user reads.
 */
public interface NewsReaderContract extends BaseContract<BaseContract.BaseView> {

    interface View extends BaseContract.BaseView {
        void updateBubbleInfo1(int bubbleInfo1);

        void updateBubbleInfo2(int bubbleInfo2);

        void updateBubbleInfo3(int bubbleInfo3);

        void updateReadInfo(TaskItem readInfo);

        void updateBottomInfo(TaskItem bottomInfo);

        void updateReadProgress(float progress);

        void showOrHideBottomInfo();

        void showReadTips(String tips);

        void hideReadTips();

        void playReadGoldAnim();

        void stopReadGoldAnim();

        void stopReadGoldAnimDelay();

        void showGuideDialog();

        /**
         * This matches Activity.isFinishing, so an activity that implements the View already
         * fulfils it.
         */
        boolean isFinishing();
    }

    interface Model extends BaseContract.IBaseModel {
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * The flag tells whether the opened url is a video or an article.
         */
        void onNewsJumped(boolean video, String url);

        void onNewsScrolled(int scrollY);

        void onReadRewardClicked();

        void onClosedBottomInfo();
    }
}
