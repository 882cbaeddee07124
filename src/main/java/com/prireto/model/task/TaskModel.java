/*
 * Lazily created singleton that keeps the last full task list, whose version every claim sends as
 * conf_ver. Each network method subscribes at once, returns its Disposable and reports through a
 * callback; claim failures also toast. doTask reads a task's action JSON and dispatches: web tasks
 * open the browser, the rest switch on key to ads, dialogs, SDK screens or events, and the ad
 * cases claim through the global task manager once the ad closes. taskDetail(item) loads a detail,
 * shows it and runs doTask when the user confirms.
 */
package com.prireto.model.task;

import android.app.Activity;
import android.text.TextUtils;

import com.alneto.base.BaseModel;
import com.alneto.events.ChangeTabEvent;
import com.alneto.events.ChangeToReadNewsEvent;
import com.alneto.http.bean.CommonEcpmData;
import com.alneto.http.bean.TaskDetailData;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.IAdClose;
import com.alneto.interfaces.ICallBack;
import com.alneto.interfaces.IDataCall;
import com.alneto.interfaces.INetCall;
import com.alneto.interfaces.ITaskDetailDataCall;
import com.alneto.interfaces.ITaskListLoadCall;
import com.alneto.interfaces.IWatchAd;
import com.alneto.http.bean.TaskListData;
import com.alneto.model.Global;
import com.alneto.utils.ActiveAppUtils;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.RxUtils;
import com.alneto.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prireto.PrireTo;
import com.prireto.define.TaskDefine;
import com.prireto.http.bean.TaskListBean;
import com.prireto.http.packages.TaskDetailC2S;
import com.prireto.http.packages.TaskListC2S;
import com.prireto.http.packages.TaskRewardC2S;
import com.prireto.widget.taskdetail.AdTaskDetailDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The task list, task claims, task details and what "do" starts for each task. A task's
 * action_param is a JSON object: type (TaskDefine.ACTION_TYPE_APP / _WEB), key (one of the
 * TaskDefine ACT_ keys) and url.
 */
public class TaskModel extends BaseModel {

    private static volatile TaskModel instance;

    public static TaskModel getInstance() {
        if (instance == null) {
            synchronized (TaskModel.class) {
                if (instance == null) {
                    instance = new TaskModel();
                }
            }
        }
        return instance;
    }

    /**
     * Starts as an empty bean, so claims sent before the first successful getTaskList carry
     * version 0, and getData never returns null.
     */
    private TaskListBean data = new TaskListBean();

    public TaskListBean getData() {
        return data;
    }

    /**
     * Loads every task and keeps the list.
     */
    public Disposable getTaskList(INetCall call) {
        return PrireTo.getRemoteApi().taskList(new TaskListC2S()).compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    if (c.code == 0 && c.data != null) {
                        // Replaced only on code 0 with data; a failed load keeps the previous list
                        // and version.
                        data = c.data;
                        call.success();
                    } else {
                        call.error();
                    }
                }, e -> call.error());
    }

    /**
     * Loads the named tasks without touching the kept list.
     */
    public Disposable getTasksByIds(List<Integer> ids, ITaskListLoadCall call) {
        TaskListC2S c2s = new TaskListC2S();
        c2s.ids = ids;
        return PrireTo.getRemoteApi().taskList(c2s).compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    // A null list fails with the server message even when code is 0; an empty list
                    // still succeeds.
                    if (c.code == 0 && c.data != null && c.data.list != null) {
                        // Only list is copied into TaskListData; version and user_data are
                        // dropped.
                        TaskListData listData = new TaskListData();
                        listData.list = c.data.list;
                        call.success(listData);
                    } else {
                        call.loadFaild(c.msg);
                    }
                }, e -> call.loadFaild(e.toString()));
    }

    /**
     * Claims a task; ecpm is the JSON of the ad watched for it (or null).
     */
    public Disposable taskReward(TaskItem item, String ecpm, IDataCall<TaskReward> call) {
        TaskRewardC2S c2s = new TaskRewardC2S();
        c2s.task_id = item.task_id;
        // The version comes from the kept list, which only getTaskList refreshes.
        c2s.conf_ver = data.version;
        c2s.ecpm = ecpm;
        return PrireTo.getRemoteApi().taskReward(c2s).compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    // Success needs a reward object; a code-0 response without one counts as
                    // failure and toasts the server message.
                    if (c.code == 0 && c.data != null && c.data.reward != null) {
                        call.onSuccess(c.data.reward);
                    } else {
                        ToastUtils.show(c.msg);
                        call.onFail();
                    }
                }, e -> {
                    ToastUtils.show("网络错误！");
                    call.onFail();
                });
    }

    public Disposable taskDetail(TaskItem item, ITaskDetailDataCall call) {
        TaskDetailC2S c2s = new TaskDetailC2S();
        c2s.task_id = item.task_id;
        return PrireTo.getRemoteApi().taskDetail(c2s).compose(RxUtils::toSimpleSingle)
                .subscribe(c -> {
                    // On failure call gets the server message, or the fixed error text on a
                    // network error.
                    if (c.code == 0 && c.data != null) {
                        call.onSuccess(c.data);
                    } else {
                        call.onFail(c.msg);
                    }
                }, e -> call.onFail("网络错误！"));
    }

    /**
     * Shows the task's detail; its button does the task.
     */
    public void taskDetail(TaskItem item) {
        taskDetail(item, new ITaskDetailDataCall() {
            @Override
            public void onSuccess(TaskDetailData detailData) {
                TaskDetail detail = GsonUtils.getInstance().fromJson(detailData.params, TaskDetail.class);
                // When parsing yields null, an empty TaskDetail is used so the dialog still opens.
                if (detail == null) {
                    detail = new TaskDetail();
                }
                // item is always set from the task asked for, whatever params held.
                detail.item = item;
                AdTaskDetailDialog.showDialog(new ICallBack() {
                    @Override
                    public void sure() {
                        // Confirming runs the task's action; cancelling does nothing.
                        doTask(item);
                    }

                    @Override
                    public void cancel() {
                    }
                }, detail);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * E.g. "恭喜获得:100金币 2提现券".
     */
    public CharSequence getRewardNoticeStr(TaskReward reward, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        if (reward.isHaveAsset()) {
            sb.append(reward.getAssetStr()).append(reward.getAssetName());
        }
        if (reward.isHaveCoupon()) {
            // The space separates the parts only when both are present; with neither part the
            // result is just the prefix.
            sb.append(reward.isHaveAsset() ? " " : "").append(reward.getCouponStr()).append(reward.getCouponName());
        }
        return sb;
    }

    public void doTask(TaskItem item) {
        // A null or empty action_param becomes an empty object, so every field reads as "" and the
        // task falls to the default case.
        JsonObject action = TextUtils.isEmpty(item.action_param) ? new JsonObject()
                : GsonUtils.getInstance().fromJson(item.action_param, JsonObject.class);
        String url = str(action, "url");
        // Web tasks stop here: the url opens in the browser and key is never read.
        if (TaskDefine.ACTION_TYPE_WEB.equals(str(action, "type"))) {
            ActiveAppUtils.openUrlByBrowser(url);
            return;
        }
        // str never returns null, which the switch needs, since switching on a null String throws.
        String key = str(action, "key");
        Activity activity = Global.getApp().currentActivity();
        switch (key) {
            case TaskDefine.ACT_AD_REWARD:
                // The ad is shown under "task_" plus the id (task 12 gives "task_12") and the
                // item's tag; the claim runs only on close, with the ecpm data as JSON.
                Global.getAdSdkMoudleMgr().showRewardAdForTag(activity, new IWatchAd() {
                    @Override
                    public void ready() {
                    }

                    @Override
                    public void showSuccess() {
                    }

                    @Override
                    public void onClose(CommonEcpmData ecpmData) {
                        // No callback is passed, so nothing here waits on the outcome.
                        Global.getTaskMgr().taskReward(item, GsonUtils.getInstance().toJson(ecpmData), null);
                    }

                    @Override
                    public void onShowFailed() {
                    }
                }, "task_" + item.task_id, item.getTag());
                break;
            case TaskDefine.ACT_AD_INSTER:
                Global.getAdSdkMoudleMgr().showInsterAdForTask(activity, new IAdClose() {
                    @Override
                    public void onAdClose(boolean isAdClick) {
                        // The claim runs on close whether or not the ad was clicked, and sends no
                        // ad JSON.
                        Global.getTaskMgr().taskReward(item, null, null);
                    }

                    @Override
                    public void showSuccess() {
                    }

                    @Override
                    public void onShowFailed() {
                    }
                }, "task_" + item.task_id);
                break;
            case TaskDefine.ACT_OPEN_REDPACK:
            // All four red-packet keys share the dialog choice made by showHongbaoOrJinBiDialog.
            case TaskDefine.ACT_REDPACK:
            case TaskDefine.ACT_VIDEO_REDPACK:
            case TaskDefine.ACT_VIDEO_REDPACK_JINBIQUAN:
                Global.getTaskMgr().showHongbaoOrJinBiDialog(item);
                break;
            case TaskDefine.ACT_PROMOTE_ECPM:
                Global.getAdSdkMoudleMgr().showClickEcpmTask();
                break;
            case TaskDefine.ACT_CPD:
                Global.getTaskMgr().showCbdTaskList();
                break;
            case TaskDefine.ACT_XW:
                Global.getTaskMgr().jumpToXW();
                break;
            case TaskDefine.ACT_MG:
                Global.getTaskMgr().jumpToMG();
                break;
            case TaskDefine.ACT_DY:
                Global.getTaskMgr().showMelviLiaTask();
                break;
            case TaskDefine.ACT_YM:
                Global.getTaskMgr().showYmNovelTask();
                break;
            case TaskDefine.ACT_SY:
                Global.getTaskMgr().showShanYou(item);
                break;
            case TaskDefine.ACT_AD_DEEPLINK:
                // The url field is passed as the link itself.
                Global.getTaskMgr().jumpDeepLink(url);
                break;
            case TaskDefine.ACT_APP_INNER_URL:
                // Hands over the whole item rather than the url read here.
                Global.getTaskMgr().showH5Task(item);
                break;
            case TaskDefine.ACT_APP_OUTTER_URL:
                ActiveAppUtils.openUrlByBrowser(url);
                break;
            case TaskDefine.ACT_READ_NEWS:
            case TaskDefine.ACT_H5READ_TASK:
                // Both reading keys only post ChangeToReadNewsEvent on RxBus; nothing is claimed
                // here.
                RxBus.getInstance().post(new ChangeToReadNewsEvent());
                break;
            case TaskDefine.ACT_GOTO_MAIN_1:
            case TaskDefine.ACT_GOTO_MAIN_2:
            case TaskDefine.ACT_GOTO_MAIN_3:
                ChangeTabEvent tabEvent = new ChangeTabEvent();
                // The key's last character picks the tab: '1' gives index 0, '3' gives index 2.
                tabEvent.tabIndex = key.charAt(key.length() - 1) - '1';
                RxBus.getInstance().post(tabEvent);
                break;
            default:
                // Unknown keys, the empty one included, are silent outside debug mode.
                if (Global.isAppDebugMode()) {
                    ToastUtils.show("未知任务动作:" + key);
                }
        }
    }

    /**
     * Reads a member as a string, giving "" when it is absent or JSON null, so callers never see
     * null.
     */
    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @Override
    public void recycleByUiClose() {
    }
}
