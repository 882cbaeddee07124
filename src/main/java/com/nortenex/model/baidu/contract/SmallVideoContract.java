/*
 * MVP contract of the small video page. The presenter drives playback start, the read ring, the
 * three bubbles and their visibility, tips and coin animations. The View reports opened links and
 * reward clicks.
 */
package com.nortenex.model.baidu.contract;

import com.alneto.base.BaseContract;
import com.alneto.http.bean.TaskItem;

/**
 * Small video page: the video list with the read ring and its bubbles.
 */
public interface SmallVideoContract extends BaseContract<BaseContract.BaseView> {

    interface View extends BaseContract.BaseView {
        void startPlaySmallVideo();

        void updateReadInfo(TaskItem readInfo);

        void updateReadProgress(float progress);

        void updateBubbleInfo1(int bubbleInfo1);

        void updateBubbleInfo2(int bubbleInfo2);

        void updateBubbleInfo3(int bubbleInfo3);

        void showBubble1(boolean isShow);

        void showBubble2(boolean isShow);

        void showBubble3(boolean isShow);

        void showReadTips(String tips);

        void hideReadTips();

        void playReadGoldAnim();

        void stopReadGoldAnim();

        void onAppFocus();

        /**
         * Returns a boxed Boolean, so a null result must be handled before it is unboxed.
         */
        Boolean isShowing();
    }

    interface Model extends BaseContract.IBaseModel {
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Gets only the link, without the video flag the detail page receives.
         */
        void onNewsJumped(String link);

        void onReadRewardClicked();
    }
}
