/*
 * Turns ITaskMgr requests into TaskModel calls, dialogs, activity launches and ad SDK calls. Every
 * claim ends in TaskModel.taskReward, which toasts failures itself, so the methods here only show
 * TaskRewardNoticeDialog on success or pass the outcome on. List lookups go through
 * TaskModel.getTasksByIds and never change the list TaskModel keeps, whose version each claim
 * sends. Methods that need a screen take the foreground activity from Global at the moment they
 * are called.
 */
package com.prireto.model.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alneto.http.bean.ConfigBean;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskListData;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.ICall;
import com.alneto.interfaces.IDataCall;
import com.alneto.interfaces.IDialogCall;
import com.alneto.interfaces.ITaskDetailDataCall;
import com.alneto.interfaces.ITaskListLoadCall;
import com.alneto.interfaces.ITaskLoadCall;
import com.alneto.interfaces.ITaskMgr;
import com.alneto.interfaces.IVoviceAdLogicHandler;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.ActiveAppUtils;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.melvilia.task.sdk.dialog.FloatPanelDialog;
import com.obrevel.sdk.ObrevelSdkManager;
import com.prireto.hongbao.RewardModel;
import com.prireto.hongbao.reward.RewardDialog;
import com.prireto.hongbao.reward.RewardDialogNew;
import com.prireto.widget.TaskActivity;
import com.prireto.widget.TaskRewardNoticeDialog;
import com.prireto.widget.checkin.CheckinDialog;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

/**
 * The app's ITaskMgr, over TaskModel. The partner task walls (zhuanqian, weixin zhuan, mgxq,
 * xianwan, shanhu, shanyou and the novel SDK lists) are not part of this build;
 * their entries only log.
 */
public class TaskMgr implements ITaskMgr {

    private static final String TAG = "TaskMgr";

    /**
     * The shared TaskModel singleton, so claims made here use the version of whatever list
     * TaskModel.getTaskList loaded last.
     */
    private final TaskModel model = TaskModel.getInstance();

    @Override
    public Disposable getTaskItemById(int taskId, ITaskLoadCall iCall) {
        // Asks for a one-id list; the list is never null here because getTasksByIds reports
        // success only with a non-null list.
        return getTasksItemByIds(Collections.singletonList(taskId), new ITaskListLoadCall() {
            @Override
            public void success(TaskListData data) {
                if (data.list.isEmpty()) {
                    // An empty list fails with the id in the message, e.g. "no task 11".
                    iCall.loadFaild("no task " + taskId);
                } else {
                    // Only the first entry is used; any extra ones are ignored.
                    iCall.success(data.list.get(0));
                }
            }

            @Override
            public void loadFaild(String msg) {
                iCall.loadFaild(msg);
            }
        });
    }

    /**
     * Opens the task's url (action_param) in the browser.
     */
    @Override
    public void showH5Task(TaskItem taskItem) {
        JsonObject action = GsonUtils.getInstance().fromJson(taskItem.action_param, JsonObject.class);
        // Nothing happens when action_param parses to nothing or has no url key.
        if (action != null && action.has("url")) {
            ActiveAppUtils.openUrlByBrowser(action.get("url").getAsString());
        }
    }

    @Override
    public Disposable taskReward(TaskItem taskItem) {
        // Uses the same default title as the three-argument taskReward.
        return taskReward(taskItem, "恭喜获得");
    }

    /**
     * Claims the task and shows what it granted under the given title.
     */
    @Override
    public Disposable taskReward(TaskItem taskItem, String mainEventName) {
        // No ad JSON is sent, and failure needs no handling here because TaskModel already shows
        // the toast.
        return model.taskReward(taskItem, null, new IDataCall<TaskReward>() {
            @Override
            public void onSuccess(TaskReward item) {
                taskRewardDialog(Global.getApp().currentActivity(), item, mainEventName, null);
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public Disposable getTaskList(ITaskListLoadCall iCall) {
        // ids null asks for every task; unlike TaskModel.getTaskList, the result is not kept, so
        // the claim version stays as it was.
        return getTasksItemByIds(null, iCall);
    }

    @Override
    public Disposable getTasksItemByIds(List<Integer> taskIds, ITaskListLoadCall loadCall) {
        return model.getTasksByIds(taskIds, loadCall);
    }

    /**
     * Plays the voice ad under the key, then claims the task.
     */
    @Override
    public void showVoiceAd(TaskItem taskItem, String key, IVoviceAdLogicHandler adLogicHandler) {
        // The claim runs only when rewardVoice calls back; it goes through the one-argument
        // taskReward, so no ad JSON is sent and the default title is shown.
        Global.getAdSdkMoudleMgr().rewardVoice(new ICall() {
            @Override
            public void call() {
                taskReward(taskItem);
            }
        }, key);
    }

    @Override
    public void jumpToZhuanQain() {
        notInBuild("zhuanqian");
    }

    @Override
    public void jumpToWeixinZhuan() {
        notInBuild("weixinzhuan");
    }

    @Override
    public void jumpToMG() {
        notInBuild("mgxq");
    }

    @Override
    public void jumpToXW() {
        notInBuild("xianwan");
    }

    @Override
    public void shanHuTask() {
        notInBuild("shanhu");
    }

    /**
     * Opens the task SDK's home for the signed-in user (the SDK id is the one MainApplication
     * initialised it with).
     */
    @Override
    public void showObreVelTask() {
        // The uid goes in as its decimal string and the package name as the third argument.
        ObrevelSdkManager.launch(Global.getApp().currentActivity(), String.valueOf(Global.getUserInfo().getUID()),
                Global.getContext().getPackageName());
    }

    @Override
    public void jumpDeepLink(String deepLink) {
        // Null or empty links are dropped before Uri.parse.
        if (TextUtils.isEmpty(deepLink)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Global.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未安装对应应用");
        }
    }

    @Override
    public void showCbdTaskList() {
        Global.getAdSdkMoudleMgr().showCpdList();
    }

    @Override
    public void initZhuanQain() {
        notInBuild("zhuanqian");
    }

    @Override
    public void initWeixinZhuan() {
        notInBuild("weixinzhuan");
    }

    @Override
    public void showYmNovelTask() {
        notInBuild("ym novel");
    }

    @Override
    public void showTaskList() {
        TaskActivity.openActivity(Global.getApp().currentActivity());
    }

    @Override
    public void showNewUserTask() {
        // New-user tasks open the same task screen as showTaskList.
        showTaskList();
    }

    /**
     * Opens the melvilia SDK's float panel over the current screen.
     */
    @Override
    public void showMelviLiaTask() {
        FloatPanelDialog.show(Global.getApp().currentActivity());
    }

    /**
     * Claims the task and shows what it granted; callback (may be null) hears the result.
     */
    @Override
    public Disposable taskReward(TaskItem item, String key, IDataCall callback) {
        // Wraps the caller's callback so the notice dialog comes first; the unchecked warning is
        // suppressed because IDataCall is used raw here.
        return taskRewardForResult(item, key, new IDataCall<TaskReward>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(TaskReward reward) {
                taskRewardDialog(Global.getApp().currentActivity(), reward, "恭喜获得", null);
                // A null callback means the claim only shows the dialog.
                if (callback != null) callback.onSuccess(reward);
            }

            @Override
            public void onFail() {
                // TaskModel has already shown the failure toast, so callback only learns the
                // outcome.
                if (callback != null) callback.onFail();
            }
        });
    }

    /**
     * Claims the task; the caller shows the result. key is the JSON of the ad watched for it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Disposable taskRewardForResult(TaskItem item, String key, IDataCall callback) {
        // Passes straight through; TaskModel sends key as the claim's ecpm and toasts failures.
        return model.taskReward(item, key, callback);
    }

    @Override
    public void taskRewardDialog(Activity activity, TaskReward taskReward, String mainEventName, IDialogCall call) {
        TaskRewardNoticeDialog.showDialog(taskReward, mainEventName, call);
    }

    /**
     * Opens the read red packet: its ad reward and the read task's reward are claimed together.
     */
    @Override
    public Disposable showRewardDialogForRead(TaskItem taskItem) {
        ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        // Without a loaded config the lookup asks for task id 0.
        return getTaskItemById(configBean == null ? 0 : configBean.read_hongbao_task_11, new ITaskLoadCall() {
            @Override
            public void success(TaskItem hongbao) {
                // The found red-packet task opens on the current foreground activity, with the
                // read task as the third argument.
                RewardModel.getInstance().openAd(hongbao, Global.getApp().currentActivity(), taskItem);
            }

            @Override
            public void loadFaild(String msg) {
                ToastUtils.show("网络错误！");
            }
        });
    }

    @Override
    public void showCheckInDialog(Activity activity) {
        CheckinDialog.showDialog();
    }

    @Override
    public Disposable taskDetail(TaskItem taskItem, ITaskDetailDataCall iCall) {
        return model.taskDetail(taskItem, iCall);
    }

    /**
     * Tasks with a detail get the dialog that offers the plain and the ad claim.
     */
    @Override
    public void showHongbaoOrJinBiDialog(TaskItem taskItem) {
        if (taskItem.detail) {
            RewardDialogNew.showHongbao(taskItem);
        } else {
            RewardDialog.showHongbao(taskItem);
        }
    }

    /**
     * No new-user task in this app's task list.
     */
    @Override
    public TaskItem getNewUserItem() {
        // Always null, so callers must handle a null item.
        return null;
    }

    @Override
    public void showShanYou(TaskItem taskItem) {
        notInBuild("shanyou");
    }

    /**
     * Logs the wall's name at info level under TAG and does nothing more, so these entries never
     * open a screen.
     */
    private static void notInBuild(String name) {
        LogUtils.i(TAG, name + " task wall is not part of this build");
    }
}
