/*
 * Contract between the task screen and its presenter: the presenter loads the task list, and the
 * view redraws, scrolls and says whether it is resumed.
 */
package com.prireto.model.task.persenter;

import com.alneto.base.BaseContract;

public interface TaskContract {

    interface View extends BaseContract.BaseView {
        void updateTaskList();

        void scrollTo(int y);

        boolean isResumed();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getTaskList();
    }
}
