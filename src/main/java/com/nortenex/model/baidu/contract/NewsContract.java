/*
 * MVP contract of the news list page, also used by the recommend page. The presenter fetches
 * channels and read task state and pushes them into the View through its update and show methods.
 * The View reports reward clicks and the closing of the bottom panel back through the Presenter.
 */
package com.nortenex.model.baidu.contract;

import com.alneto.base.BaseContract;
import com.alneto.http.bean.BaiduNewsChannel;
import com.alneto.http.bean.TaskItem;

import java.util.List;

/**
 * News list page (and the recommend page): channels, the read ring, its bubbles and the bottom
 * task panel.
 */
public interface NewsContract extends BaseContract<BaseContract.BaseView> {
    /**
     * normal is the news tab, video the video list inside the video tab.
     */
    enum NewsType {
        normal, video
    }

    interface View extends BaseContract.BaseView {
        /**
         * Lets one presenter tell the news tab from the video list inside the video tab.
         */
        NewsType getNewsType();

        void updateNewsChannels(List<BaiduNewsChannel> newsChannels);

        void updateBubbleInfo1(int bubbleInfo1);

        void updateBubbleInfo2(int bubbleInfo2);

        void updateBubbleInfo3(int bubbleInfo3);

        void updateReadInfo(TaskItem readInfo);

        void updateBottomInfo(TaskItem bottomInfo);

        /**
         * Takes no argument, so the View decides from its own state whether to show the bottom
         * panel.
         */
        void showOrHideBottomInfo();

        void showReadTips(String tips);

        void hideReadTips();

        void playReadGoldAnim();

        void stopReadGoldAnim();

        /**
         * Called by the presenter; the View chooses how the guide looks.
         */
        void showGuideDialog();
    }

    interface Model extends BaseContract.IBaseModel {
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void onReadRewardClicked();

        void onClosedBottomInfo();
    }
}
