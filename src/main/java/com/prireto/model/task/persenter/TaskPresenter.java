/*
 * Ties the shared task model to the view through two bus subscriptions and one load call. Each
 * load, each subscription and each claim adds its disposable to the presenter's one set. Both
 * claims and list events end in getTaskList, whose callbacks only redraw or report an error.
 */
package com.prireto.model.task.persenter;

import com.alneto.base.RxPresenter;
import com.alneto.events.TaskListEvent;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.IDataCall;
import com.alneto.interfaces.INetCall;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.prireto.events.TaskRewardEvent;
import com.prireto.model.task.TaskModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the task list into the view (also on TaskListEvent) and claims a finished task when its
 * claim button posts TaskRewardEvent; a claim reloads the list.
 */
public class TaskPresenter extends RxPresenter<TaskContract.View, TaskModel> implements TaskContract.Presenter {

    @Override
    protected TaskModel bindModel() {
        // The model is the process-wide TaskModel instance, so every presenter reads the same task
        // data.
        return TaskModel.getInstance();
    }

    @Override
    public void logicStart() {
        // Events are moved to the main thread before getTaskList, so the load starts there.
        addDisposable(RxBus.getInstance().toObservable(TaskListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> getTaskList()));
        // Only a list on screen can have been tapped: the one resumed claims.
        addDisposable(RxBus.getInstance().toObservable(TaskRewardEvent.class)
                .filter(event -> mView != null && mView.isResumed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> addDisposable(Global.getTaskMgr().taskReward(event.item, null, new IDataCall<TaskReward>() {
                    @Override
                    public void onSuccess(TaskReward item) {
                        // A claim changes which tasks are finished, so the list is reloaded; a
                        // failed claim leaves the list as it was.
                        getTaskList();
                    }

                    @Override
                    public void onFail() {
                    }
                }))));
    }

    @Override
    public void getTaskList() {
        // Every call adds a new disposable, so repeated events add several, kept with the
        // presenter's others.
        addDisposable(mModel.getTaskList(new INetCall() {
            @Override
            public void success() {
                // mView can be null once the view has detached, so both callbacks check it before
                // use.
                if (mView != null) mView.updateTaskList();
            }

            @Override
            public void error() {
                if (mView != null) mView.showError(1);
            }
        }));
    }
}
