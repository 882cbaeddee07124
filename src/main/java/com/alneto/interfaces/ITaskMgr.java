/*
 * Task manager contract: fetching task items and lists, claiming rewards, and opening task
 * screens, dialogs and deep links. Methods that return an RxJava Disposable let the caller cancel
 * the pending work, with results delivered through the ITaskLoadCall, ITaskListLoadCall, IDataCall
 * or ITaskDetailDataCall passed in.
 */
package com.alneto.interfaces;

import android.app.Activity;

import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskReward;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface ITaskMgr {

    Disposable getTaskItemById(int taskId, ITaskLoadCall iCall);
    void showH5Task(TaskItem taskItem);
    /**
     * taskReward has three overloads: the item only, the item plus an event name, and the item
     * with a key and an IDataCall callback.
     */
    Disposable taskReward(TaskItem taskItem);
    Disposable taskReward(TaskItem taskItem, String mainEventName);
    Disposable getTaskList(ITaskListLoadCall iCall);
    Disposable getTasksItemByIds(List<Integer> taskIds, ITaskListLoadCall loadCall);

    /**
     * 任务广告播放
     */
    void showVoiceAd(TaskItem taskItem,String key,IVoviceAdLogicHandler adLogicHandler);

    void jumpToZhuanQain();
    void jumpToWeixinZhuan();
    void jumpToMG();
    void jumpToXW();

    void shanHuTask();

    void showObreVelTask();
    void jumpDeepLink(String deepLink);
    void showCbdTaskList();
    void initZhuanQain();
    void initWeixinZhuan();
    void showYmNovelTask();
    void showTaskList();
    void showNewUserTask();
    void showMelviLiaTask();
    Disposable taskReward(TaskItem item, String key, IDataCall callback);
    /**
     * Takes the same parameters as the callback form of taskReward.
     */
    Disposable taskRewardForResult(TaskItem item, String key, IDataCall callback);
    void taskRewardDialog(Activity activity, TaskReward taskReward, String mainEventName, IDialogCall call);

    /**
     * 阅读任务的奖励
     */
    Disposable showRewardDialogForRead(TaskItem taskItem);

    /**
     * 展示签到的任务
     */
    void showCheckInDialog(Activity activity);

    Disposable taskDetail(TaskItem taskItem, ITaskDetailDataCall iCall);

    void showHongbaoOrJinBiDialog(TaskItem taskItem);

    TaskItem getNewUserItem();

    /**
     * 闪游的任务
     */
    void showShanYou(TaskItem taskItem);
}
